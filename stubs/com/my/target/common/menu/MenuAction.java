// Stand-in for the myTarget SDK's MenuAction: only the members this app calls.
package com.my.target.common.menu;

public class MenuAction {
}

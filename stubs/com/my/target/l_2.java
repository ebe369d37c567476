// Stand-in for an obfuscated class of the myTarget SDK: only the members this app calls.
package com.my.target;

public class l_2 {
    public interface b_2 {
        void a(q_2 item, m_2 status);
    }
}

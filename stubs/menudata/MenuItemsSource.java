// Stand-in for a DivKit-style overflow-menu source under its renamed name: only the members this app calls.
package menudata;

public class MenuItemsSource {
    public Object host;
    public Object items;
    public Object actionHandler;
}

// Stand-in for the floating menu library's option listener: only the members this app calls.
package menu;

public interface OptionClickListener {
    void onOptionClicked(int option);
}

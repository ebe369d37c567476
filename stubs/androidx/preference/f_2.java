// Stand-in for the preference library's list-dialog fragment as the app's bundled copy names it
// (androidx.preference.f_2): only the members this app calls. k is the clicked entry, j the
// button that closed the dialog.
package androidx.preference;

public class f_2 {
    public int k;
    public int j;
}

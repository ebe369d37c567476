/*
 * The constructor only hands the view to ViewHolder. The four view fields stay null until the code
 * that creates the holder assigns them.
 */
package pager;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** One onboarding page: ContentAdapter looks its views up once and binds them per page. */
public class PageViewHolder extends RecyclerView.ViewHolder {
    public ImageView image;
    public TextView title;
    public View background;
    public TextView description;

    public PageViewHolder(View view) {
        super(view);
    }
}

package app.content;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.feed.write.FeedWriteAdapter;
import app.feed.write.FeedWriteFragment;
import com.navercorp.nng.android.sdk.api.entity.community.Content;
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent;
import com.navercorp.nng.android.sdk.api.entity.community.TextContent;

/**
 * Recomputes the done button's selected state whenever the adapter reports a change.
 */
public final class DoneButtonObserver extends RecyclerView.AdapterDataObserver {
    public final FeedWriteFragment screen;

    public DoneButtonObserver(FeedWriteFragment screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged() {
        TextView doneTv = screen.getDoneTv();

        // a board has to be chosen and the title filled in
        boolean complete = true;
        // at least one text or photo has been entered
        boolean hasContent = false;

        FeedWriteAdapter adapter = screen.getAdapter();
        // A null adapter or content list leaves hasContent false, so the button ends up unselected.
        if (adapter != null) {
            Iterable<? extends Content> contents = adapter.getPhotos();
            if (contents != null) {
                for (Content content : contents) {
                    if (content instanceof BoardContent) {
                        final BoardContent pc = (BoardContent) content;
                        // A board id of zero or less means no board has been chosen.
                        if (pc.getBoardId() <= 0) {
                            complete = false;
                        }
                    } else if (content instanceof TitleContent) {
                        final TitleContent tdc = (TitleContent) content;
                        String text = tdc.getText();
                        if (text == null || text.length() == 0) {
                            complete = false;
                        }
                    } else if (content instanceof TextContent) {
                        final TextContent tc = (TextContent) content;
                        String text = tc.getText();
                        if (text != null && text.length() > 0) {
                            hasContent = true;
                        }
                    } else if (content instanceof PhotoUriContent) {
                        final PhotoUriContent puc = (PhotoUriContent) content;
                        // A URI whose string form is empty does not count as content.
                        if (puc.getPhotoUri() != null && String.valueOf(puc.getPhotoUri()).length() > 0) {
                            hasContent = true;
                        }
                    }
                }
            }
        }

        // Both flags must hold, so a filled body next to an empty title still leaves the button
        // unselected.
        doneTv.setSelected(complete && hasContent);
    }
}

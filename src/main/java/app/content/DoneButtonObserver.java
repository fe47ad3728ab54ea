package app.content;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.nng.android.sdk.api.entity.community.Content;
import com.navercorp.nng.android.sdk.api.entity.community.PhotoUriContent;
import com.navercorp.nng.android.sdk.api.entity.community.TextContent;

/**
 * Recomputes the done button's selected state whenever the adapter reports a change.
 */
public final class DoneButtonObserver extends RecyclerView.AdapterDataObserver {
    public final ContentEditorScreen screen;

    public DoneButtonObserver(ContentEditorScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void onChanged() {
        TextView doneTv = screen.getDoneTv();

        // every placeholder and draft text has to be filled in
        boolean complete = true;
        // at least one text or photo has been entered
        boolean hasContent = false;

        ContentDraft d = screen.draft;
        // A null draft or content list leaves hasContent false, so the button ends up unselected.
        if (d != null) {
            Iterable<? extends Content> contents = d.contents;
            if (contents != null) {
                for (Content content : contents) {
                    if (content instanceof PlaceholderContent) {
                        final PlaceholderContent pc = (PlaceholderContent) content;
                        // A negative index marks a placeholder that has not been filled in.
                        if (pc.index < 0) {
                            complete = false;
                        }
                    } else if (content instanceof TextDraftContent) {
                        final TextDraftContent tdc = (TextDraftContent) content;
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

        // Both flags must hold, so one filled text next to an empty draft text still leaves the
        // button unselected.
        doneTv.setSelected(complete && hasContent);
    }
}

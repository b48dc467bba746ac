/*
 * Popup content that lists shortcuts in a vertical RecyclerView, with a hint view for the empty
 * case and a button for editing shortcuts. Construction registers this view as the host's
 * popup-hide callback, inflates the layout into itself, then wires the adapter and the button's
 * click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import tw.torrevex.core.R;

public final class ShortcutSelectionView extends LinearLayout implements Listener {
    public final PopupHost host;
    public final ArrayList items;
    public final RecyclerView recyclerView;
    public final TextView emptyHint;
    public final ShortcutAdapterHolder adapter;

    public ShortcutSelectionView(Context context, PopupHost host) {
        super(context);
        this.host = host;
        this.items = new ArrayList();
        this.host.setPopupHideCallback(this);
        // The layout must be inflated into this view before the findViewById lookups below, or
        // they find nothing.
        View.inflate(context, R.layout.shortcut_selection_view, this);
        View recyclerView = this.findViewById(R.id.shortcuts_recycler);
        this.recyclerView = (RecyclerView) recyclerView;
        View emptyHint = this.findViewById(R.id.empty_hint);
        this.emptyHint = (TextView) emptyHint;
        View editShortcutsButton = this.findViewById(R.id.edit_shortcuts_button);
        Button editShortcutsButton0 = (Button) editShortcutsButton;
        this.adapter = new ShortcutAdapterHolder(this, (byte) 0);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
        this.recyclerView.setAdapter(this.adapter);
        editShortcutsButton0.setOnClickListener(new AddShortcutClickListener(this, (byte) 3));
    }

    @Override
    public final void onComplete() {

    }
}

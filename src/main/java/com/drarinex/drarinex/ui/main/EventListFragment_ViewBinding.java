/*
 * Binds an EventListFragment to its view. The constructor looks up the search panel, the search
 * status layout and text, and the card list, then wires a debounced click on the dismiss view to
 * the fragment's dismiss handler. unbind nulls the looked-up fields, detaches the listener and
 * marks the binding as cleared.
 */
package com.drarinex.drarinex.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarinex.drarinex.R;
import com.drarinex.drarinex.ui.widgets.SearchPanel;
import com.drarinex.ui_component.card.list.CardListView;

public final class EventListFragment_ViewBinding implements Unbinder {
  private EventListFragment target;

  private View viewDismissSearch;

  public EventListFragment_ViewBinding(final EventListFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that message.
    target.searchPanel = Utils.findRequiredViewAsType(source, R.id.panel_search, "field 'searchPanel'", SearchPanel.class);
    target.searchStatusLayout = Utils.findRequiredViewAsType(source, R.id.layout_search_status, "field 'searchStatusLayout'", FrameLayout.class);
    target.searchStatusText = Utils.findRequiredViewAsType(source, R.id.text_search_status, "field 'searchStatusText'", TextView.class);
    target.cardList = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'cardList'", CardListView.class);
    // The dismiss view is kept in a field so that unbind can remove its listener later.
    view = Utils.findRequiredView(source, R.id.dismiss_search, "method 'onClickSearchStatusDismiss$Drarinex_productionRelease'");
    viewDismissSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSearchStatusDismiss$Drarinex_productionRelease();
      }
    });
  }

  @Override
  public void unbind() {
    EventListFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchPanel = null;
    target.searchStatusLayout = null;
    target.searchStatusText = null;
    target.cardList = null;

    viewDismissSearch.setOnClickListener(null);
    viewDismissSearch = null;
  }
}

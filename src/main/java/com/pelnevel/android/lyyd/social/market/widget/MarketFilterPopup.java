/*
 * Shows a full-screen popup that offers three market filters, buy, sell and deal. Each option
 * records its own view id and closes the popup, and the dismiss listener then reports the recorded
 * id to the caller. The touch interceptor treats a release below the first child of the layout as
 * a tap outside, which also dismisses the popup.
 */
package com.pelnevel.android.lyyd.social.market.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.pelnevel.android.lyyd.report.baseapp.AppResources;
import com.pelnevel.android.lyyd.report.baselibrary.framework.widget.popup.AbstractBasePopup;

public class MarketFilterPopup extends AbstractBasePopup implements View.OnTouchListener {

    /**
     * Starts at 0, meaning no option has been picked. It is set only by the three option clicks
     * and is never reset, so a later dismissal reports the last pick.
     */
    private int selectedId = 0;
    private View anchorView;
    private OnFilterSelectedListener listener;

    public MarketFilterPopup(Context context, OnFilterSelectedListener listener) {
        super(context);
        this.listener = listener;
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(context).inflate(AppResources.layout.popup_market_filter, null);
        // The first child of the layout is the visible option area. Its bottom edge is the
        // boundary that onTouch uses.
        anchorView = ((ViewGroup) view).getChildAt(0);
        setContentView(view);
        view.findViewById(AppResources.id.market_buy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = v.getId();
                dismiss();
            }
        });
        view.findViewById(AppResources.id.market_sell).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = v.getId();
                dismiss();
            }
        });
        view.findViewById(AppResources.id.market_deal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedId = v.getId();
                dismiss();
            }
        });
        // Every dismissal reports through this listener, whether it comes from an option, a touch
        // outside or another source, so the reported id may be 0.
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (listener != null) listener.onFilterSelected(selectedId);
            }
        });

        // Because the popup fills the whole screen, any touch outside the options still reaches
        // this popup's interceptor.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setTouchInterceptor(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a finger release whose y coordinate lies below the bottom of the option area closes
        // the popup. The event is then consumed. Every other touch returns false and passes on to
        // the popup content.
        if (MotionEvent.ACTION_UP == event.getAction() && event.getY() > anchorView.getBottom()) {
            this.dismiss();
            return true;
        }
        return false;
    }

    public interface OnFilterSelectedListener {
        public void onFilterSelected(int id);
    }
}

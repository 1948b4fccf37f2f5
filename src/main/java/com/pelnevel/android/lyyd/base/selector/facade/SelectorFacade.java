/*
 * Wraps SelectorRequest so a screen can register listeners once and start loads by name. Each load
 * passes an anonymous callback that forwards onStart, onSuccess, onFailure and onFinish to
 * whichever listener is set when the event arrives, and skips it when that listener is null. The
 * setters return this for chaining, and reset clears both listeners, so events from responses that
 * come back after a reset are dropped.
 */
package com.pelnevel.android.lyyd.base.selector.facade;

import com.pelnevel.android.lyyd.base.selector.api.SelectorRequest;
import com.pelnevel.android.lyyd.base.selector.bean.FastSelectTag;
import com.pelnevel.android.lyyd.base.selector.bean.SelectorDepartment;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.ListCallback;
import com.pelnevel.android.lyyd.report.baseapp.common.util.datautil.netutil.NetCallback;

import java.util.ArrayList;

public class SelectorFacade
{
    private SelectorRequest request;

    /**
     * Listeners are read at delivery time, not captured when the request is sent, so replacing one
     * while a request is in flight sends the pending result to the new listener.
     */
    private NetCallback<SelectorDepartment> departmentCallback;
    private ListCallback<FastSelectTag> fastSelectCallback;

    public SelectorFacade()
    {
        request = new SelectorRequest();
    }

    public SelectorFacade setDepartmentCallback(NetCallback<SelectorDepartment> departmentCallback)
    {
        this.departmentCallback = departmentCallback;
        return this;
    }

    public SelectorFacade setFastSelectCallback(ListCallback<FastSelectTag> fastSelectCallback)
    {
        this.fastSelectCallback = fastSelectCallback;
        return this;
    }

    public void loadDepartments(String contextYyid)
    {
        // The anonymous callback is built with SelectorDepartment.class, which matches the type
        // its onSuccess receives.
        request.loadDepartments(contextYyid, new NetCallback<SelectorDepartment>(SelectorDepartment.class)
        {
            @Override
            public void onSuccess(String code, String desc, String url, SelectorDepartment t, Object busObj)
            {
                if (departmentCallback != null)
                {
                    departmentCallback.onSuccess(code, desc, url, t, busObj);
                }
            }

            @Override
            public void onFailure(String code, String desc, String url, Object busObj)
            {
                if (departmentCallback != null)
                {
                    departmentCallback.onFailure(code, desc, url, busObj);
                }
            }

            @Override
            public void onStart(Object busObj)
            {
                if (departmentCallback != null)
                {
                    departmentCallback.onStart(busObj);
                }
            }

            @Override
            public void onFinish(Object attachment)
            {
                // The base onFinish runs before forwarding, so its own handling is done before the
                // listener sees the event.
                super.onFinish(attachment);
                if (departmentCallback != null)
                {
                    departmentCallback.onFinish(attachment);
                }
            }
        });
    }

    public void loadFastSelect()
    {
        request.loadFastSelect(new ListCallback<FastSelectTag>(FastSelectTag.class)
        {

            // The parsed list is handed on to the listener unchanged.
            @Override
            public void onSuccess(String code, String desc, String url, ArrayList<FastSelectTag> t, Object busObj)
            {
                if (fastSelectCallback != null)
                {
                    fastSelectCallback.onSuccess(code, desc, url, t, busObj);
                }
            }

            @Override
            public void onFailure(String code, String desc, String url, Object busObj)
            {
                if (fastSelectCallback != null)
                {
                    fastSelectCallback.onFailure(code, desc, url, busObj);
                }
            }

            @Override
            public void onStart(Object busObj)
            {
                if (fastSelectCallback != null)
                {
                    fastSelectCallback.onStart(busObj);
                }
            }

            @Override
            public void onFinish(Object attachment)
            {
                super.onFinish(attachment);
                if (fastSelectCallback != null)
                {
                    fastSelectCallback.onFinish(attachment);
                }
            }
        });
    }

    /**
     * Requests already sent still complete, but their events reach no listener after this call.
     */
    public void reset()
    {
        setDepartmentCallback(null);
        setFastSelectCallback(null);
    }
}

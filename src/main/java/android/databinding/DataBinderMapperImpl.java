/*
 * Maps a layout id to its binding object: only the my-page fragment layout yields a
 * FragmentMyPageBinding around the given view, and every other id returns null.
 */
package android.databinding;

import android.view.View;

import com.pelnevel.android.report.mobile_campus.R;
import com.pelnevel.android.report.mobile_campus.databinding.FragmentMyPageBinding;

/**
 * 数据绑定：布局与绑定类的对应（按 data binding 生成代码的形式编写）
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == R.layout.mobile_campus_fragment_my_page) {
            return new FragmentMyPageBinding(view);
        }
        return null;
    }
}

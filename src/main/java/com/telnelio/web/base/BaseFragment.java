/*
 * Gives fragments a shared title bar. base_fragment is inflated once in onCreate and returned from
 * onCreateView. Subclasses bind the annotated title, badge and control views with ButterKnife and
 * override the three empty click hooks.
 */
package com.telnelio.web.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telnelio.web.R;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class BaseFragment extends Fragment {

    public Logger logger = LoggerFactory.getLogger(getClass());
    public ViewGroup topContentView;
    @BindView(R.id.base_fragment_title)
    public TextView fragmentTitle;
    @BindView(R.id.msg_count_tips)
    public TextView msgCountTips;
    @BindView(R.id.control_button)
    public ImageView controlButton;
    @BindView(R.id.title_right2_rl)
    public RelativeLayout controlButton2;
    @BindView(R.id.title_left_rl)
    public RelativeLayout leftControlButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view in onCreate rather than onCreateView lets the same view object survive
        // when the fragment's view is created again.
        topContentView = (ViewGroup) LayoutInflater.from(getActivity())
                .inflate(R.layout.base_fragment, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //避免重复创建时，为同一个父元素添加子元素报错
        if (topContentView != null) {
            // A reused view may still sit in its previous container, so it is detached before
            // being handed back.
            ViewGroup parent = (ViewGroup) topContentView.getParent();
            if (parent != null) {
                parent.removeView(topContentView);
            }
            return topContentView;
        }
        // Reached only when topContentView is null, and the fragment then has no view.
        return topContentView;
    }

    /**
     * Empty hooks that subclasses override to handle the right button, the second right area and
     * the left area.
     */
    @OnClick(R.id.control_button)
    public void doCustomControl() {
        //控制右侧的按钮，点击时触发的操作

    }
    @OnClick(R.id.title_right2_rl)
    public void doCustomControl2() {
        //控制右侧的按钮，点击时触发的操作

    }

    @OnClick(R.id.title_left_rl)
    public void doCustomLeftControl() {
        //控制左侧的按钮

    }

    public void setFragmentTitle(String title) {
        fragmentTitle.setText(title);
    }

    public void setFragmentTitle(int id) {
        fragmentTitle.setText(id);
    }
}

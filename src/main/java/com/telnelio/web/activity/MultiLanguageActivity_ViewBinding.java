/*
 * Binds MultiLanguageActivity's three language check icons by id and attaches click handlers to
 * the three row layouts, each calling its matching click method. Each row view is kept in its own
 * field so unbind can remove that listener. Unbind then nulls the target's fields and releases the
 * base binding last.
 */
package com.telnelio.web.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telnelio.web.R;
import com.telnelio.web.base.BaseActivity_ViewBinding;

public class MultiLanguageActivity_ViewBinding extends BaseActivity_ViewBinding {
    private MultiLanguageActivity target;

    private View simpleChineseView;

    private View twIsChinaView;

    private View englishView;

    @UiThread
    public MultiLanguageActivity_ViewBinding(MultiLanguageActivity target) {
        // Searching from the decor view covers the window's whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MultiLanguageActivity_ViewBinding(final MultiLanguageActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.simpleIv = Utils.findRequiredViewAsType(source, R.id.simple_chinease_imageview, "field 'simpleIv'", ImageView.class);
        target.twIv = Utils.findRequiredViewAsType(source, R.id.tw_ischina_imageview, "field 'twIv'", ImageView.class);
        target.englishIv = Utils.findRequiredViewAsType(source, R.id.english_imageview, "field 'englishIv'", ImageView.class);
        // The one local variable is reused for each row, and each value is saved in its own field
        // before it is reassigned.
        view = Utils.findRequiredView(source, R.id.simple_chinese_rl, "method 'clickSimpleRl'");
        simpleChineseView = view;
        // Debounced listeners ignore rapid repeat taps, so a quick double tap stores the language
        // and shows the toast only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSimpleRl();
            }
        });
        view = Utils.findRequiredView(source, R.id.tw_ischina_rl, "method 'clickTwRl'");
        twIsChinaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickTwRl();
            }
        });
        view = Utils.findRequiredView(source, R.id.english_rl, "method 'clickEnglishRl'");
        englishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickEnglishRl();
            }
        });
    }

    @Override
    public void unbind() {
        MultiLanguageActivity target = this.target;
        // The bindings can be released only once, because target is cleared before the fields and
        // a repeat call reaches this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.simpleIv = null;
        target.twIv = null;
        target.englishIv = null;

        simpleChineseView.setOnClickListener(null);
        simpleChineseView = null;
        twIsChinaView.setOnClickListener(null);
        twIsChinaView = null;
        englishView.setOnClickListener(null);
        englishView = null;

        super.unbind();
    }
}

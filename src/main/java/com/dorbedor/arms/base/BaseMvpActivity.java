/*
 * Base activity for MVP screens. onCreate registers the activity in ActivityStack, sets the layout
 * and wires the title bar's back button. It then calls initInjector, createPresenter, initView and
 * initData in that order, so init code can already use presenter. onDestroy releases the presenter
 * and drops the activity from the stack.
 */
package com.dorbedor.arms.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.dorbedor.arms.mvp.IPresenter;
import com.dorbedor.arms.mvp.IView;
import com.mimevik.app.R;

import unnamed.ActivityStack;

/**
 * Base activity: sets the layout, creates the presenter, then calls initView and initData.
 */
public abstract class BaseMvpActivity<P extends IPresenter> extends AppCompatActivity implements IView {
    public P presenter;
    protected FragmentActivity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityStack.getInstance().addActivity(this);
        int layoutId = getLayoutId(savedInstanceState);
        // A subclass that returns 0 skips setContentView. The back-button lookup below then finds
        // nothing unless the subclass already set content holding that id.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        // The title bar's back button; a screen may bind it again in its init.
        View back = findViewById(R.id.btn_back);
        if (back != null) {
            back.setOnClickListener(v -> onBackPressed());
        }
        initInjector();
        // The presenter is created after initInjector and before initView, so initInjector still
        // sees a null presenter.
        presenter = createPresenter();
        initView(savedInstanceState);
        initData(savedInstanceState);
    }

    public abstract P createPresenter();

    public abstract int getLayoutId(Bundle savedInstanceState);

    public void initView(Bundle savedInstanceState) {
    }

    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when createPresenter returned null.
        if (presenter != null) {
            presenter.onDestroy();
        }
        ActivityStack.getInstance().removeActivity(this);
    }
}

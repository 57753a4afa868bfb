/*
 * Base DialogFragment for the app's dialogs. onCreateView inflates the layout from getLayoutRes;
 * onViewCreated then calls the subclass's onInit and, after that, the OnInitListener. The findView
 * helpers read from getView, so they work only from onInit onward. showDialog shows the dialog
 * through the stored activity's fragment manager.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's dialogs: inflates getLayoutRes, calls onInit, then the OnInitListener, which
 * can fill the views because they exist by then.
 */
public abstract class BaseDialog extends DialogFragment implements View.OnClickListener {
    protected FragmentActivity activity;
    private OnInitListener listener;

    public BaseDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    public abstract int getLayoutRes(Bundle savedInstanceState);

    public abstract void onInit(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutRes(savedInstanceState), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInit(savedInstanceState);
        if (listener != null) {
            listener.bindDialog();
        }
    }

    public <T extends View> T findView(int id) {
        // getView is null before onCreateView and after the view is destroyed, so this only works
        // between those points.
        return getView().findViewById(id);
    }

    public <T extends View> T findView(int id, boolean bindClick) {
        T view = findView(id);
        if (bindClick) {
            // Clicks go to this class's onClick, which does nothing unless a subclass overrides
            // it.
            view.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
    }

    public void setOnInitListener(OnInitListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        // Uses the subclass's simple name as the fragment tag.
        show(activity.getSupportFragmentManager(), getClass().getSimpleName());
    }

    public interface OnInitListener {
        void bindDialog();
    }
}

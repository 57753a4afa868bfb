/*
 * Points-deduction picker: the user either applies the default amount of points or enters a custom
 * amount. The choice is written back into the shared DialogScoreBean before the listener receives
 * it. The radio group drives updateMode, which redraws both labels and shows nothing extra, the
 * input field, or a summary of a saved custom amount with a select-again link. Submit runs
 * checkAndSaveScore, and only on success is the listener called and the dialog dismissed.
 */
package com.mimevik.app.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mimevik.app.R;
import com.mimevik.app.mvp.model.bean.DialogScoreBean;

import java.math.BigDecimal;

import unnamed.BaseDialog;
import unnamed.DensityUtils;
import unnamed.KeyboardUtils;
import unnamed.NumberUtils;
import unnamed.SpanBuilder;

public class DialogScoreSelect extends BaseDialog {
    DialogScoreBean score;
    /**
     * 0 means the default option. updateMode stores whatever mode it is given, and every non-zero
     * value takes the custom path.
     */
    int selectedMode;

    RadioButton rbDefault, rbInput;
    TextView tvScore, tvScoreUse, tvSelectAgain;
    RadioGroup rbGroup;
    EditText etScore;
    ScoreSelectListener listener;


    public DialogScoreSelect(androidx.fragment.app.FragmentActivity activity, DialogScoreBean score, ScoreSelectListener listener) {
        super(activity);
        this.score = score;
        this.listener = listener;
    }


    /**
     * Redraws the dialog for a mode. Each deduction is computed in BigDecimal as points times rate
     * and only then formatted; for example, 200 points at rate 0.01 give about 2. Calling
     * setChecked on an unchecked button fires the group listener, which re-enters updateMode with
     * the same mode; the nested pass writes the same state.
     */
    private void updateMode(int mode) {
        this.selectedMode = mode;
        tvScore.setText(NumberUtils.format(score.getTotalScore()) + getString(R.string.point));
        SpanBuilder.Builder builder = SpanBuilder.of("全部抵扣，使用", activity);
        builder.append(NumberUtils.format(score.getDefaultScore()) + getString(R.string.point));
        builder.appendColor(0xFFE75C48);
        builder.append("，抵扣");
        builder.append("¥" + NumberUtils.format(new BigDecimal(score.getDefaultScore()).multiply(new BigDecimal(score.getRate())).doubleValue()));
        builder.appendColor(0xFFE75C48);
        rbDefault.setText(builder.build());
        if (mode == 0) {//默认选项
            rbDefault.setChecked(true);
            tvScoreUse.setVisibility(View.GONE);
            tvSelectAgain.setVisibility(View.GONE);
            etScore.setVisibility(View.GONE);
            // The input is hidden in this mode, so the keyboard is hidden too.
            KeyboardUtils.hideKeyboard(activity, etScore);
        } else {
            rbInput.setChecked(true);
            builder = SpanBuilder.of("使用", activity);
            builder.append(NumberUtils.format(score.getUseScore()) + getString(R.string.point));
            builder.appendColor(0xFFE75C48);
            builder.append("，抵扣");
            builder.append("¥" + NumberUtils.format(new BigDecimal(score.getUseScore()).multiply(new BigDecimal(score.getRate())).doubleValue()));
            builder.appendColor(0xFFE75C48);
            tvScoreUse.setText(builder.build());
            // A type of 0, as stored when the default was saved, opens the input with the
            // keyboard. Any other type, as stored after a custom amount, shows that amount as a
            // summary with the select-again link and keeps the input hidden.
            if (score.getType() == 0) {
                tvScoreUse.setVisibility(View.GONE);
                tvSelectAgain.setVisibility(View.GONE);
                etScore.setVisibility(View.VISIBLE);
                KeyboardUtils.showKeyboard(activity, etScore);
            } else {
                tvScoreUse.setVisibility(View.VISIBLE);
                tvSelectAgain.setVisibility(View.VISIBLE);
                etScore.setVisibility(View.GONE);
            }
        }

    }

    /**
     * On bad input it shows a toast and returns false, leaving the bean untouched. On success it
     * stores type 0 with the default amount, or type 1 with the custom one. When the input is
     * hidden, the previously saved useScore is revalidated instead of parsed.
     */
    private boolean checkAndSaveScore() {
        if (selectedMode == 0) {
            score.setType(0);
            score.setUseScore(score.getDefaultScore());
        } else {
            double value = score.getUseScore();
            if (etScore.getVisibility() == View.VISIBLE) {
                try {
                    // Empty or non-numeric text makes Double.valueOf throw, which is reported as
                    // bad input.
                    value = Double.valueOf(etScore.getText().toString().trim());
                } catch (Exception e) {
                    DensityUtils.showToast(activity, "积分输入有误");
                    return false;
                }
            }
            if (value < 0 ) {
                DensityUtils.showToast(activity, "积分输入有误");
                return false;
            }
            // The default amount is the upper bound: with a default of 200, an entry of 150 is
            // saved as type 1, while 250 is rejected with a toast naming 200.
            if ( value> score.getDefaultScore()) {
                DensityUtils.showToast(activity, "积分不能超过" + NumberUtils.format(score.getDefaultScore()));
                return false;
            }


            score.setType(1);
            score.setUseScore(value);
        }
        return true;
    }

    /**
     * Hides the keyboard on every closing path, including the close icon and a successful submit.
     */
    @Override
    public void dismiss() {
        KeyboardUtils.hideKeyboard(activity);
        super.dismiss();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_select_again:
                etScore.setVisibility(View.VISIBLE);
                tvScoreUse.setVisibility(View.GONE);
                tvSelectAgain.setVisibility(View.GONE);
                KeyboardUtils.showKeyboard(activity, etScore);
                break;
            case R.id.btn_submit:
                // With no listener set, && skips the check entirely and the dialog stays open. The
                // listener receives the same bean instance that was just updated.
                if (listener != null && checkAndSaveScore()) {
                    listener.onScoreSelected(score);
                    dismiss();
                }
                break;
        }

    }

    @Override
    public void onInit(Bundle savedInstanceState) {
        tvScore = findView(R.id.tv_score);
        tvScoreUse = findView(R.id.tv_score_use);
        tvSelectAgain = findView(R.id.tv_select_again, true);
        rbDefault = findView(R.id.rb_default);
        rbInput = findView(R.id.rb_input);
        rbGroup = findView(R.id.rb_group);
        etScore = findView(R.id.et_score);
        View btnSubmit = findView(R.id.btn_submit, true);
        View ivClose = findView(R.id.iv_close, true);
        etScore.setVisibility(View.GONE);
        rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_default:
                        updateMode(0);
                        break;
                    case R.id.rb_input:
                        updateMode(1);
                        break;
                }
            }
        });

        etScore.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two decimals by cutting the text right after them. For example,
                // "12.345" has three digits after the dot at index 2, so it becomes "12.34". Each
                // setText re-enters this watcher, and the nested pass finds nothing left to
                // change.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        etScore.setText(s);
                        etScore.setSelection(s.length());
                    }
                }
                // A lone dot becomes "0." with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etScore.setText(s);
                    etScore.setSelection(2);
                }

                // A leading zero may only be followed by a dot, so "05" is cut back to "0" with
                // the cursor at the end.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etScore.setText(s.subSequence(0, 1));
                        etScore.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs after both listeners are attached, so the initial check goes through the same path
        // as a user tap.
        updateMode(score.getType());
    }

    @Override
    public int getLayoutRes(Bundle savedInstanceState) {
        return R.layout.dialog_score_select;
    }

    public interface ScoreSelectListener {
        void onScoreSelected(DialogScoreBean score);
    }

}

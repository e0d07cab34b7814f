/*
 * A booking dialog that collects a mobile number and a short remark, with the work spread over
 * listener classes that reach into its package-visible fields. onCreate inflates the layout, looks
 * up every view, loads the remark suggestions into items and then attaches the watchers and click
 * listeners. The views must be found before the listeners are attached, because the listeners read
 * mobileInput, remarkInput, okButton, listView, listPanel, items and adapter directly. The
 * cancelled flag is reset on each creation and is set to true by the cancel button's listener.
 */
package com.belmetec.htkxxt;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

public final class BookDialog extends Dialog {
    Context context = null;
    EditText mobileInput = null;
    EditText remarkInput = null;
    LinearLayout listPanel = null;
    ListView listView = null;
    Button okButton = null;
    private Button cancelButton = null;
    /**
     * Remark suggestions as a raw List; the suggestion adapter and listeners cast its elements to
     * String.
     */
    List items = null;
    /**
     * Created lazily the first time the remark field gains focus with a non-empty items list, and
     * left null otherwise.
     */
    SuggestionAdapter adapter = null;

    boolean cancelled = false;

    public boolean isCancelled() {
        return this.cancelled;
    }

    /**
     * Called on every dismissal: the activity lets go of this dialog.
     */
    final void onDialogDismissed() {
        // The reference is cleared only when the dialog was built with a UIHtkActivity context;
        // with any other context nothing happens.
        if (this.context instanceof UIHtkActivity) {
            ((UIHtkActivity) this.context).callBackDialog = null;
        }
    }

    public BookDialog(Context context) {
        super(context, R.style.BookDialogStyle);
        // Kept so the listeners can check whether the host is a UIHtkActivity before submitting.
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.dialog_book);
        this.mobileInput = (EditText) this.findViewById(R.id.dialog_book_mobile);
        this.remarkInput = (EditText) this.findViewById(R.id.dialog_book_remark);
        this.okButton = (Button) this.findViewById(R.id.dialog_book_ok_button);
        this.cancelButton = (Button) this.findViewById(R.id.dialog_book_cancel_button);
        this.listPanel = (LinearLayout) this.findViewById(R.id.dialog_book_list_view_panel);
        this.listView = (ListView) this.findViewById(R.id.dialog_book_list_view);

        cancelled = false;
        this.items = AppData.getFranchisee().getRemarks();

        // 给附言文本框设置焦点侦听器
        this.remarkInput.setOnFocusChangeListener(new RemarkFocusListener(this));

        // 给附言文本框设置文本改变的侦听器，当字数超过20个时改变文本颜色为红色警告色
        this.remarkInput.addTextChangedListener(new RemarkTextWatcher(this));

        // 给手机号码文本框设置文本改变的侦听器，当手机号符合规范后，启用“预定”按钮
        this.mobileInput.addTextChangedListener(new MobileTextWatcher(this));

        this.okButton.setOnClickListener(new SubmitClickListener(this));

        this.cancelButton.setOnClickListener(new CancelClickListener(this));
    }
}

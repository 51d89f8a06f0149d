/*
 * Shows a bottom sheet with the Constants.MESSAGE_DESCRIPTION text and two buttons, and passes the
 * choice to the caller. It builds its own inner BottomSheetDialog in init, and show and hide act
 * only on that dialog. As a result, nothing appears until init has run.
 */
package com.belnonex.app.utill;

import android.content.Context;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.belnonex.app.R;
import com.belnonex.app.callback.OptionSelectionCallback;
import com.belnonex.app.connection.Constants;
import com.belnonex.app.databinding.DialogBottomSheetBinding;

public class OptionPicker extends BottomSheetDialog {

    BottomSheetDialog dialog;
    Context context;
    OptionSelectionCallback callback;
    public OptionPicker(@NonNull Context context) {
        super(context);
    }

    public OptionPicker(Context context, OptionSelectionCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
    }

    public void init()
    {
        // The view is inflated with this dialog's context but placed in the inner dialog.
        final DialogBottomSheetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()),
                R.layout.dialog_bottom_sheet, null, false);

        dialog = new BottomSheetDialog(context,R.style.MaterialDialogSheet);
        dialog.setContentView(binding.getRoot());

        // A touch outside cancels the dialog. In Android a cancel also dismisses, so both
        // listeners below call callback.onCancel.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        binding.messageText.setText(Constants.MESSAGE_DESCRIPTION);
        dialog.setOnCancelListener(  new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel( DialogInterface dialog )
            {
                callback.onCancel();
            }
        } );

        dialog.setOnDismissListener(  new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss( DialogInterface dialog )
            {

                callback.onCancel();
            }
        } );

        // hide() does not dismiss, so this button reports onCancel once.
        binding.cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {

                callback.onCancel();
                hide();

            }
        } );
        // The "yes" button sends the message and hides the sheet without calling the callback.
        binding.yes.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v )
            {
                Utill.sendMessage(context);
                hide();


            }
        } );
    }

    /**
     * Delegates to the inner dialog and does nothing before init has created it.
     */
    @Override
    public void hide() {
        if(dialog!=null){
            dialog.hide();
        }
    }

    @Override
    public void show() {
        if(dialog!=null){
            dialog.show();
        }
    }
}

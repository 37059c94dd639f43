/*
 * Prompt dialog body with a title, a message and two or three text actions, depending on the type
 * given to the constructor. Clicks are forwarded to a DialogActionListener set later, so taps
 * before setDialogTextListener are ignored. The tertiary action is shown and wired only for type
 * 3. On tablets the content width is fixed to the dialog_width dimension.
 */
package launcher.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.launcher.launcher2022.R;

import databinding.PromptDialogBinding;

public class PromptDialogView extends FrameLayout {

    private DialogActionListener listener;
    private PromptDialogBinding binding;
    /**
     * Read only during init, so the number of actions is fixed once the view is built.
     */
    private int type = 0;

    public PromptDialogView(Context context, int type) {
        super(context);
        this.type = type;
        init();
    }

    private void init() {
        LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        binding = PromptDialogBinding.inflate(li);
        LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), lp);
        if (getResources().getBoolean(R.bool.isTablet)) {
            // The cast assumes the content's parent is a RelativeLayout. The params are changed in
            // place before any layout, so the new width applies on the first layout pass.
            RelativeLayout.LayoutParams contentParam = (RelativeLayout.LayoutParams) binding.content.getLayoutParams();
            contentParam.width = getResources().getDimensionPixelSize(R.dimen.dialog_width);
        }
        binding.tvPrimary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onPrimaryClick();
            }
        });
        binding.tvSecondary.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onSecondaryClick();
            }
        });
        // type 3 shows a third action
        if (type == 3) {
            binding.tvTertiary.setVisibility(VISIBLE);
            binding.tvTertiary.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) listener.onTertiaryClick();
                }
            });
        } else {
            binding.tvTertiary.setVisibility(GONE);
        }
    }

    /**
     * Call after construction, since this writes straight into the inflated views.
     */
    public void setTexts(String title, String msg) {
        binding.tvTitle.setText(title);
        binding.tvMessage.setText(msg);
    }

    public void setDialogTextListener(DialogActionListener dialogTextListener) {
        listener = dialogTextListener;
    }

}

/*
 * Stand-in for the ReadMoreOption library, which no registry here serves: only the members the
 * app calls. addReadMoreTo shows the text cut to the set number of lines with a clickable more
 * label; the label expands it in full with a less label, which folds it again.
 */
package com.devs.readmoreoption;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

public class ReadMoreOption {
    public static final int TYPE_LINE = 1;

    private final int textLength;
    private final String moreLabel, lessLabel;
    private final int moreLabelColor, lessLabelColor;
    private final boolean labelUnderLine;

    private ReadMoreOption(Builder builder) {
        textLength = builder.textLength;
        moreLabel = builder.moreLabel;
        lessLabel = builder.lessLabel;
        moreLabelColor = builder.moreLabelColor;
        lessLabelColor = builder.lessLabelColor;
        labelUnderLine = builder.labelUnderLine;
    }

    public void addReadMoreTo(TextView textView, CharSequence text) {
        textView.setText(text);
        textView.post(() -> {
            if (textView.getLayout() == null || textView.getLineCount() <= textLength) {
                return;
            }
            int end = textView.getLayout().getLineEnd(textLength - 1) - moreLabel.length() - 4;
            CharSequence shown = text.subSequence(0, Math.max(0, end));
            setLabel(textView, new SpannableStringBuilder(shown).append("... "), moreLabel, moreLabelColor,
                    () -> setLabel(textView, new SpannableStringBuilder(text).append(" "), lessLabel, lessLabelColor,
                            () -> addReadMoreTo(textView, text)));
        });
    }

    private void setLabel(TextView textView, SpannableStringBuilder shown, String label, int color, Runnable onClick) {
        int start = shown.length();
        shown.append(label);
        shown.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                onClick.run();
            }

            @Override
            public void updateDrawState(TextPaint paint) {
                paint.setUnderlineText(labelUnderLine);
                paint.setColor(color);
            }
        }, start, shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(shown);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public static class Builder {
        private int textLength = 100;
        private String moreLabel = "read more", lessLabel = "read less";
        private int moreLabelColor, lessLabelColor;
        private boolean labelUnderLine;

        public Builder(Context context) {
        }

        /** Only TYPE_LINE is used: the text is cut after this many lines. */
        public Builder textLength(int length, int textLengthType) {
            // The type argument is ignored, so the length is always read as a number of lines; the
            // library also accepts TYPE_CHARACTER, where the length counts characters.
            textLength = length;
            return this;
        }

        public Builder moreLabel(String label) {
            moreLabel = label;
            return this;
        }

        public Builder lessLabel(String label) {
            lessLabel = label;
            return this;
        }

        public Builder moreLabelColor(int color) {
            moreLabelColor = color;
            return this;
        }

        public Builder lessLabelColor(int color) {
            lessLabelColor = color;
            return this;
        }

        public Builder labelUnderLine(boolean underLine) {
            labelUnderLine = underLine;
            return this;
        }

        /** The label change is shown at once; there is no animation to run here. */
        public Builder expandAnimation(boolean animate) {
            return this;
        }

        public ReadMoreOption build() {
            return new ReadMoreOption(this);
        }
    }
}

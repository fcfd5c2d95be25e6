/*
 * Builds a remote-friendly search keyboard in code: the constructor lays out six rows of six
 * character keys, then one row of three function keys, and every key shares one click handler.
 * onClick tells the function keys apart by comparing references with the three stored buttons and
 * treats any other button as a character key. setEtKeyWord must be called before any character or
 * delete key is pressed, and setFunctionButtonClickListener before any function key. The
 * text-change listener is optional.
 */
package com.privilin.radio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * On-screen keyboard of the search screen; it builds its own keys. A-Z and 0-9 append their
 * character to the EditText given by setEtKeyWord, 删除 removes the last character, 搜索 and 搜主播
 * call the search listener methods. The view itself is not focusable, so requestFocus lands on
 * the first key and the remote moves between the keys.
 */
public class InputKeyboardView extends LinearLayout implements View.OnClickListener {

    /**
     * 36 characters at six per row make exactly six full rows, so no letter row is left short.
     */
    private static final String KEYS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final int KEYS_PER_ROW = 6;
    // px
    private static final int KEY_WIDTH = 60;
    /**
     * All sizes are raw pixels, not scaled for density: createKey passes them to LayoutParams and
     * to setTextSize with COMPLEX_UNIT_PX.
     */
    private static final int KEY_HEIGHT = 50;
    private static final int KEY_TEXT_SIZE = 20;

    /** Reports the text after each key that changes it. */
    public interface ITextChangeListener {
        void onTextChanged(String finalText);
    }

    /**
     * Receives the three function keys; onBackDeleteChar is called after the text has been
     * shortened and reported.
     */
    public interface IKeyboardButtonClickListener {
        void onBackDeleteChar();

        void onSearchByFilmName();

        void onSearchByHumanName();
    }

    private EditText etKeyWord;
    private ITextChangeListener textChangeListener;
    private IKeyboardButtonClickListener buttonClickListener;

    private Button btnDelete;
    private Button btnSearchFilm;
    private Button btnSearchHuman;

    public InputKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setFocusable(false);

        // row starts as null but is set at i = 0, since 0 % 6 == 0, before any key is added.
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length(); i++) {
            // A new row starts at i = 0, 6, 12, and so on, so A-F form the first row, Y, Z and 0-3
            // the fifth, and 4-9 the last.
            if (i % KEYS_PER_ROW == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            row.addView(createKey(String.valueOf(KEYS.charAt(i)), KEY_WIDTH));
        }

        // 功能键一行：删除、搜索、搜主播，各占两个字母键宽
        row = new LinearLayout(getContext());
        // The function keys are kept in fields because onClick identifies them by reference. At
        // double width the row is 3 × 120 = 360 px, the same width as a letter row of 6 × 60.
        btnDelete = createKey("删除", KEY_WIDTH * 2);
        btnSearchFilm = createKey("搜索", KEY_WIDTH * 2);
        btnSearchHuman = createKey("搜主播", KEY_WIDTH * 2);
        row.addView(btnDelete);
        row.addView(btnSearchFilm);
        row.addView(btnSearchHuman);
        addView(row);
    }

    private Button createKey(String text, int width) {
        Button key = new Button(getContext());
        // Each key gets a fixed size in pixels, and zero padding leaves the whole key area to its
        // label.
        key.setLayoutParams(new LinearLayout.LayoutParams(width, KEY_HEIGHT));
        key.setPadding(0, 0, 0, 0);
        key.setText(text);
        key.setTextSize(TypedValue.COMPLEX_UNIT_PX, KEY_TEXT_SIZE);
        key.setFocusable(true);
        key.setClickable(true);
        key.setOnClickListener(this);
        return key;
    }

    public void setEtKeyWord(EditText et) {
        this.etKeyWord = et;
    }

    public void setTextChangeListener(ITextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setFunctionButtonClickListener(IKeyboardButtonClickListener listener) {
        this.buttonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Function keys are checked first by reference; any other view that reaches the final
        // branch is treated as a character key.
        if (v == btnSearchFilm) {
            buttonClickListener.onSearchByFilmName();
        } else if (v == btnSearchHuman) {
            buttonClickListener.onSearchByHumanName();
        } else if (v == btnDelete) {
            // On empty text nothing is removed, but the text listener is still told about the
            // empty text and onBackDeleteChar still fires.
            String text = etKeyWord.getText().toString();
            if (text.length() > 0) {
                text = text.substring(0, text.length() - 1);
                etKeyWord.setText(text);
                etKeyWord.setSelection(text.length());
            }
            notifyTextChanged(text);
            buttonClickListener.onBackDeleteChar();
        } else {
            // The key's own label is the character appended; pressing A when the text is AB gives
            // ABA, and that full text is then reported.
            etKeyWord.append(((Button) v).getText());
            notifyTextChanged(etKeyWord.getText().toString());
        }
    }

    /**
     * The text listener is optional; without one, changes appear only in the EditText.
     */
    private void notifyTextChanged(String text) {
        if (textChangeListener != null) {
            textChangeListener.onTextChanged(text);
        }
    }
}

package com.drarinex.drarinex.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.List;

import butterknife.Action;

/**
 * View helpers: view actions for ButterKnife view lists, menu tinting, styled and linked text,
 * and system bar sizes.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** Hides a view but keeps its space, e.g. the ticks of a choice list before one is shown. */
    public static final Action<View> HIDE = (view, index) -> view.setVisibility(View.INVISIBLE);

    public static final Action<View> ENABLE = (view, index) -> view.setEnabled(true);

    public static final Action<View> DISABLE = (view, index) -> view.setEnabled(false);

    /**
     * Tints the icon of every item of the menu with the colour.
     */
    public static void tintMenuItems(Menu menu, int color) {
        for (int i = 0; i < menu.size(); i++) {
            Drawable icon = menu.getItem(i).getIcon();
            if (icon != null) {
                icon = icon.mutate();
                icon.setColorFilter(color, PorterDuff.Mode.SRC_IN);
                menu.getItem(i).setIcon(icon);
            }
        }
    }

    /**
     * Formats the string with the arguments (%s placeholders in order) and gives each argument the
     * style at the same position of the list.
     */
    public static Spannable formatWithStyles(String format, List<? extends CharacterStyle> styles, Object... args) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        int argIndex = 0;
        int start = 0;
        int placeholder;
        while ((placeholder = format.indexOf("%s", start)) >= 0 && argIndex < args.length) {
            builder.append(format, start, placeholder);
            String arg = String.valueOf(args[argIndex]);
            int spanStart = builder.length();
            builder.append(arg);
            if (argIndex < styles.size()) {
                builder.setSpan(CharacterStyle.wrap(styles.get(argIndex)), spanStart, builder.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            argIndex++;
            start = placeholder + 2;
        }
        builder.append(format.substring(start));
        return builder;
    }

    /**
     * Makes each phrase (first occurrence in the text) clickable with the span at the same
     * position of the list. The TextView needs a link movement method for the clicks.
     */
    public static Spannable makeLinks(String text, List<? extends ClickableSpan> spans, String... phrases) {
        SpannableString spannable = new SpannableString(text);
        for (int i = 0; i < phrases.length && i < spans.size(); i++) {
            int start = text.indexOf(phrases[i]);
            if (start >= 0) {
                spannable.setSpan(spans.get(i), start, start + phrases[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    /**
     * True when the device draws a software navigation bar (no hardware back and home keys).
     */
    public static boolean hasNavigationBar(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id > 0) {
            return resources.getBoolean(id);
        }
        return !ViewConfiguration.get(context).hasPermanentMenuKey()
                && !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
    }

    public static int getNavigationBarSize(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    private static int getSystemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}

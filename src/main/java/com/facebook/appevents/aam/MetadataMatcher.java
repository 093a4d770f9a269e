package com.facebook.appevents.aam;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.PatternSyntaxException;

/**
 * Text matching for MetadataViewObserver: the typed text against a rule's value, and the texts
 * around the field against the rule's keywords.
 */
public final class MetadataMatcher {

    // The rule's value is a regular expression that the whole text must match
    static boolean matchValue(String text, String value) {
        try {
            return text.matches(value);
        } catch (PatternSyntaxException e) {
            return false;
        }
    }

    // The focused field's hint, content description and id name, lowercased
    static List<String> getCurrentViewIndicators(View view) {
        List<String> indicators = new ArrayList<>();
        if (view instanceof TextView) {
            addText(indicators, ((TextView) view).getHint());
        }
        addText(indicators, view.getContentDescription());
        if (view.getId() != View.NO_ID) {
            try {
                addText(indicators, view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                // a generated id has no name
            }
        }
        return indicators;
    }

    // Another view's text, hint and content description, lowercased
    static List<String> getTextIndicators(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            addText(texts, ((TextView) view).getText());
            addText(texts, ((TextView) view).getHint());
        }
        addText(texts, view.getContentDescription());
        return texts;
    }

    // True when any indicator contains any of the keywords
    static boolean matchIndicator(List<String> indicators, List<String> keywords) {
        for (String indicator : indicators) {
            for (String keyword : keywords) {
                String k = keyword.toLowerCase(Locale.ENGLISH).trim();
                if (!k.isEmpty() && indicator.contains(k)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Adds the text lowercased, skipping null and empty texts
    private static void addText(List<String> texts, CharSequence text) {
        if (text != null && text.length() > 0) {
            texts.add(text.toString().toLowerCase(Locale.ENGLISH));
        }
    }
}

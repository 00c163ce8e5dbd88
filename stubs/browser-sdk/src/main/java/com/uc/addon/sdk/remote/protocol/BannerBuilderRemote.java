/*
 * Stand-in for the browser's add-on SDK: a banner with text labels and buttons. Pressing one of
 * its buttons calls the listener with the button's id.
 */
package com.uc.addon.sdk.remote.protocol;

import java.util.LinkedHashMap;
import java.util.Map;

public class BannerBuilderRemote {

    private final StringBuilder labels = new StringBuilder();
    private final Map<Integer, String> buttons = new LinkedHashMap<Integer, String>();
    private BannerClickListener listener;

    public void addTextLabel(String text, int id) {
        labels.append(labels.length() == 0 ? "" : " ").append(text);
    }

    public void addButton(String text, int id) {
        buttons.put(id, text);
    }

    public void setBannerClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public void press(int buttonId) {
        if (buttons.containsKey(buttonId) && listener != null) {
            listener.onBannerClick(buttonId);
        }
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(labels);
        for (Map.Entry<Integer, String> button : buttons.entrySet()) {
            text.append(" [").append(button.getValue()).append(" #").append(button.getKey()).append(']');
        }
        return text.toString();
    }
}

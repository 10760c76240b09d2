package com.telnelio.web.popWindow;

import android.content.Context;

/**
 * The protocol picker of the web terminal form: the same drop-down list as ServerListPopup, built
 * by its own Builder so that build() gives a WebTerminalListPopup.
 */
public class WebTerminalListPopup extends ServerListPopup {

    /**
     * Private, so instances come only from this class's Builder.
     */
    private WebTerminalListPopup(Context context, Builder builder) {
        super(context, builder);
    }

    public static class Builder extends ServerListPopup.Builder {
        /**
         * Keeps its own context because the parent Builder's field is private.
         */
        private Context context;

        public Builder(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public WebTerminalListPopup build() {
            // The narrower return type lets callers get a WebTerminalListPopup without a cast.
            return new WebTerminalListPopup(context, this);
        }
    }
}

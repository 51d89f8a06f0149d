/*
 * A stand-in for the SlideUp library (not the real one), with the members the app calls. Built
 * with State.HIDDEN, the view starts slid out toward its start gravity (up for Gravity.TOP, down
 * otherwise) and gone; the listener hears the slide percent (0 shown, 100 hidden) and the
 * visibility. The app never shows the view again, so nothing slides it back in.
 */
package com.mancj.slideup;

import android.util.Log;
import android.view.Gravity;
import android.view.View;

public class SlideUp {

    private final Builder builder;

    private SlideUp(Builder builder) {
        this.builder = builder;
        if (builder.startState == State.HIDDEN) {
            hide();
        }
    }

    private void hide() {
        View view = builder.view;
        int direction = builder.startGravity == Gravity.TOP ? -1 : 1;
        view.setTranslationY(direction * view.getHeight());
        view.setVisibility(View.GONE);
        if (builder.logging) {
            Log.d("SlideUp", "hidden");
        }
        if (builder.listener != null) {
            builder.listener.onSlide(100);
            builder.listener.onVisibilityChanged(View.GONE);
        }
    }

    public enum State {
        HIDDEN
    }

    public interface Listener {
        interface Events {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    public static class Builder {
        private final View view;
        private Listener.Events listener;
        private int startGravity = Gravity.BOTTOM;
        private boolean logging;
        private State startState;

        public Builder(View view) {
            this.view = view;
        }

        public Builder withListeners(Listener.Events listener) {
            this.listener = listener;
            return this;
        }

        public Builder withStartGravity(int gravity) {
            startGravity = gravity;
            return this;
        }

        public Builder withLoggingEnabled(boolean enabled) {
            logging = enabled;
            return this;
        }

        public Builder withStartState(State state) {
            startState = state;
            return this;
        }

        public SlideUp build() {
            return new SlideUp(this);
        }
    }
}

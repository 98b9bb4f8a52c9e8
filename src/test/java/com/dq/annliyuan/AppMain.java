package com.dq.annliyuan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dq.annliyuan.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the server stand-in with the data file of -Dapp.data, then the app from its launcher
 * activity, as a user opens it. Each screen's texts are printed; -Dapp.steps takes the user's steps, comma
 * separated: tap:ID, type:ID=TEXT, back.
 */
public class AppMain extends AppTest {
    private Activity screen;
    private String lastToast;

    @Test
    public void run() throws Exception {
        screen = start(SplashActivity.class);
        settle();
        for (String step : System.getProperty("app.steps", "").split(",")) {
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            String[] part = step.split("[:=]", 3);
            if (part[0].equals("back")) screen.onBackPressed();
            else if (part[0].equals("type")) ((EditText) find(part[1])).setText(part[2]);
            else find(part[1]).performClick();
            settle();
        }
    }

    /** The view on the screen, or else on the dialog it shows. */
    private View find(String name) {
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        View view = screen.findViewById(id);
        return view != null ? view : ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Lets two seconds pass on the app's clock, follows the screen it opens, and prints what it shows. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 2000;
        waitUntil("screen", () -> System.currentTimeMillis() > end);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        if (intent != null) {
            screen = start((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
            settle();
            return;
        }
        System.out.println("== " + screen.getClass().getSimpleName());
        if (toast() != null && !toast().equals(lastToast)) System.out.println("  (toast) " + (lastToast = toast()));
        print(screen.getWindow().getDecorView());
    }

    private void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String id = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            System.out.println("  [" + id + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * A setup wizard panel that switches between a step screen (counter, title and two buttons) and a
 * progress screen, according to a WizardState. Callers change the state through goToState, which
 * stores it and posts message 1 to a handler; initStep later maps the stored state onto view
 * visibility and texts. Button presses are forwarded to a WizzardCallbacks listener. The FINISHED
 * and SCKIP_ALL states hide the whole view and report completion to that listener. The view
 * references are looked up in onFinishInflate, so state changes and clicks rely on it having run
 * first.
 */
package com.jalrenix.app.wizzard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrenix.voice.R;

import java.io.IOException;
import java.io.InputStream;

public class WizzardView extends RelativeLayout implements View.OnClickListener {

    static final String TAG = WizzardView.class.getSimpleName();

    private ImageView backgroundImage;

    RelativeLayout stepLayout;
    LinearLayout progressLayout;

    TextView stepCounter;
    TextView stepTitle;
    TextView movingPercent;
    Button okButton;
    Button cancelButton;

    WizzardCallbacks actionListener;

    WizardState state;
    int progress;

    Context context;


    public WizzardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Inflating the wizard layout into this view adds the children that onFinishInflate later
        // looks up by id.
        inflate(context,R.layout.wizzard_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        backgroundImage = (ImageView)findViewById(R.id.img_bg);
        stepLayout = (RelativeLayout) findViewById(R.id.rl_step);
        progressLayout = (LinearLayout)findViewById(R.id.ll_proress);
        stepCounter = (TextView)findViewById(R.id.tx_step);
        stepTitle = (TextView)findViewById(R.id.tx_step_text);
        movingPercent = (TextView)findViewById(R.id.tx_moving_pr_procent);
        okButton = (Button)findViewById(R.id.bt_blue);
        cancelButton = (Button)findViewById(R.id.bt_read);
        // One listener serves both buttons, and onClick tells them apart by view id.
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);


        ImageView view = backgroundImage;
        InputStream myStream = null;
        try {
            // If the asset is missing or cannot be opened, the stream stays null and the view
            // shows only the color set below.
            myStream = context.getAssets().open("character/background.png");
        } catch (IOException e) {
        }

        if (myStream != null) {
            Bitmap image = BitmapFactory.decodeStream(myStream);
            if (image != null) {
                // DENSITY_NONE stops the bitmap from being rescaled for screen density, so it is
                // drawn at its own pixel size.
                image.setDensity(Bitmap.DENSITY_NONE);
                view.setBackgroundDrawable(new BitmapDrawable(image));
            }

            try {
                myStream.close();
            } catch (IOException e) {
            }

        }

        // The color resource becomes the image content, which is drawn on top of any background
        // bitmap set above.
        view.setImageResource(R.color.loader_background_color);
    }

    /**
     * The handler is created once per view. goToState and setProgress post messages to it instead
     * of changing the views directly.
     */
    private final Handler handler = new WizzardHandler(this);

    // Applies the current state to the views; run by the handler
    void initStep() {
        // The step counters pass a fixed total of 4: HAS_CONTENT and NEED_INTERNET pass step 1,
        // DELETE_OLD passes step 3 and COMPLITE passes step 4.
        if (state == WizardState.HAS_CONTENT) {
            progressLayout.setVisibility(View.GONE);
            stepLayout.setVisibility(View.VISIBLE);
            stepCounter.setText(String.format(context.getString(R.string.wizzard_num_step), 1, 4));
            stepTitle.setText(R.string.wizzard_step1_title);
            okButton.setText(R.string.wizzard_step1_ok);
            cancelButton.setText(R.string.wizzard_step1_cancel);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (state == WizardState.NEED_INTERNET) {
            progressLayout.setVisibility(View.GONE);
            stepLayout.setVisibility(View.VISIBLE);
            stepCounter.setText(String.format(context.getString(R.string.wizzard_num_step), 1, 4));
            stepTitle.setText(R.string.wizzard_need_internet);
            okButton.setText(R.string.wizzard_open_internet);
            cancelButton.setText(R.string.wizzard_skip_internet);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (state == WizardState.START_CHECK) {
            progressLayout.setVisibility(View.VISIBLE);
            stepLayout.setVisibility(View.GONE);
            movingPercent.setVisibility(View.GONE);
        } else if (state == WizardState.START_MOVING) {
            progressLayout.setVisibility(View.VISIBLE);
            stepLayout.setVisibility(View.GONE);
            movingPercent.setVisibility(View.VISIBLE);
        } else if (state == WizardState.START_MOVING) {
            progressLayout.setVisibility(View.VISIBLE);
            stepLayout.setVisibility(View.GONE);
        } else if (state == WizardState.COMPLITE) {
            progressLayout.setVisibility(View.GONE);
            stepLayout.setVisibility(View.VISIBLE);
            stepCounter.setText(String.format(context.getString(R.string.wizzard_num_step), 4, 4));
            stepTitle.setText(R.string.wizzard_step4_title);
            okButton.setText(R.string.wizzard_step4_run);
            cancelButton.setVisibility(View.GONE);
        } else if (state == WizardState.DELETE_OLD) {
            progressLayout.setVisibility(View.GONE);
            stepLayout.setVisibility(View.VISIBLE);
            stepCounter.setText(String.format(context.getString(R.string.wizzard_num_step), 3, 4));
            stepTitle.setText(R.string.wizzard_step3_title);
            okButton.setText(R.string.wizzard_step3_ok);
            cancelButton.setText(R.string.wizzard_step3_cancel);
            cancelButton.setVisibility(View.VISIBLE);
        } else if (state == WizardState.FINISHED) {
            // The whole view is hidden before the listener is told, so the wizard is already gone
            // when onWizzardFinished runs.
            setVisibility(View.GONE);
            if (actionListener != null) {
                actionListener.onWizzardFinished();
            }
        } else if (state == WizardState.SCKIP_ALL) {
            setVisibility(View.GONE);
            if (actionListener != null) {
                actionListener.onWizzardFinished();
            }
        } else if (state == WizardState.LICENSE_FAIL) {
            progressLayout.setVisibility(View.GONE);
            stepLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the counter's space in the layout. The other branches set its text
            // but not its visibility.
            stepCounter.setVisibility(View.INVISIBLE);
            stepTitle.setText(R.string.wizzard_error_moving);
            okButton.setText(R.string.wizzard_lauch_app);
            cancelButton.setVisibility(View.GONE);
        }
    }

    // Message 1: shows the moving wizzard at its current state
    void goTo1Moving() {
        // This applies whatever state was last stored, so calling it again without a new state
        // redraws the same screen.
        initStep();
    }

    public final void goToState(WizardState state) {
        // The field is written before the message is posted, so initStep sees the new state when
        // the handler runs it. If two calls come quickly, both messages may apply only the later
        // state.
        this.state = state;
        // message 1: apply the new state
        handler.sendEmptyMessage(1);
    }

    public void setActionListener(WizzardCallbacks listener) {
        this.actionListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no listener is set. Otherwise the callbacks are chosen by id
        // alone, whatever the state: the ok button always calls onRetry and the other button
        // always calls onDeleteFinished, even when their labels differ.
        if(actionListener != null) {
            if(v.getId() == R.id.bt_blue) {
                actionListener.onRetry();
            } else if (v.getId() == R.id.bt_read) {
                actionListener.onDeleteFinished();
            }
        }
    }

    public void setProgress(int progress) {
        // Only the value is stored here; displaying it is left to the handler's message 3.
        this.progress = progress;
        // message 3: show the new progress
        handler.sendEmptyMessage(3);
    }
}

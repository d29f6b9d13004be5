/*
 * Shows a title and message taken from the intent extras "title1" and "message1". Leaving by the
 * button or by back opens StepperActivity first when StepperActivity.isopen is null, then finishes
 * this screen.
 */
package odia.news.live_tv.aggregation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class Message extends AppCompatActivity {
    TextView tvtitle, tvmsg;
    Button morenews;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        tvtitle = findViewById(R.id.tvtitle);
        tvmsg = findViewById(R.id.tvmsg);
        morenews = findViewById(R.id.morenews);

        morenews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null isopen is taken to mean StepperActivity is not open, so it is started
                // before this screen closes.
                if (StepperActivity.isopen==null){
                    Intent intent = new Intent(Message.this, StepperActivity.class);
                    startActivity(intent);
                }
                finish();
            }
        });

        // Only the two known keys are used; any other extras are ignored.
        for (String key : getIntent().getExtras().keySet()) {
            if (key.equals("title1")){
                tvtitle.setText(getIntent().getExtras().getString(key));
            } else if (key.equals("message1")) {
                tvmsg.setText(getIntent().getExtras().getString(key));

            }
        }
    }

    @Override
    public void onBackPressed() {

        if (StepperActivity.isopen==null){
            Intent intent = new Intent(Message.this, StepperActivity.class);
            startActivity(intent);
        }
        finish();

    }
}

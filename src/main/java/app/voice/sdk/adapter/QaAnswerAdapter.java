/*
 * Shows each answer as a padded text row; a row is marked correct when its text equals
 * correctAnswer, so setting that field and rebinding colours the row green, starts its blink and
 * remembers the animation and view.
 */
package app.voice.sdk.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xlx.speech.voicereadsdk.bean.resp.AdvertQaAnswer;

import java.util.List;

/**
 * The question's answers, one row each. Once correctAnswer is known its row is shown in green and
 * blinks (animation on animatedView).
 */
public class QaAnswerAdapter extends RecyclerView.Adapter<QaAnswerAdapter.Holder> {
    public final List<AdvertQaAnswer> answers;
    public String correctAnswer;
    public Animation animation;
    public View animatedView;

    public QaAnswerAdapter(List<AdvertQaAnswer> answers) {
        this.answers = answers;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // setPadding takes pixels, so this padding does not scale with screen density.
        view.setPadding(24, 16, 24, 16);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView view = (TextView) holder.itemView;
        String answer = answers.get(position).getAnswer();
        // A null answer text never counts as correct, even when correctAnswer is null too.
        boolean correct = answer != null && answer.equals(correctAnswer);
        view.setText(answer);
        view.setTextColor(correct ? Color.parseColor("#1E9E4A") : Color.parseColor("#333333"));
        if (correct) {
            // Alpha runs from 1 to 0.3 in 400 ms and back, six passes in all with repeat count 5,
            // about 2.4 s, ending opaque.
            animation = new AlphaAnimation(1f, 0.3f);
            animation.setDuration(400);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setRepeatCount(5);
            animatedView = view;
            view.startAnimation(animation);
        }
    }

    @Override
    public int getItemCount() {
        return answers.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}

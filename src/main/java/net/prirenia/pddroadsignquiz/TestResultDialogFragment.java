/*
 * Shows the end-of-quiz result as a dialog the player cannot dismiss. newInstance stores the guess
 * and right-answer counts in the fragment arguments, and onCreateDialog formats them according to
 * the current Game.mode. Its two buttons either restart the quiz through the parent QuizFragment
 * or close the host activity.
 */
package net.prirenia.pddroadsignquiz;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

public class TestResultDialogFragment extends DialogFragment {

    /**
     * The counts travel in the arguments bundle, which the framework keeps when it recreates the
     * fragment.
     */
    public static TestResultDialogFragment newInstance(int totalNumberOfGuesses, int numberOfRightAnswers) {
        TestResultDialogFragment fragment = new TestResultDialogFragment();
        Bundle args = new Bundle();
        args.putInt("TOTAL_NUMBER_OF_GUESSES", totalNumberOfGuesses);
        args.putInt("NUMBER_OF_RIGHT_ANSWERS", numberOfRightAnswers);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Not cancelable, and not dismissed by an outside touch either, so one of the two buttons
        // must be chosen. DialogFragment applies its own flag to the dialog, so it is set too.
        builder.setCancelable(false);
        setCancelable(false);

        // The mode is read from the static Game.mode at creation time. A mode other than CLASSIC
        // or YESNO leaves the dialog without a message.
        if(Game.mode==GameMode.CLASSIC) {
            // доля правильных ответов в процентах (дробное число)
            builder.setMessage(getResources().getString(R.string.results,
                    getArguments().getInt("TOTAL_NUMBER_OF_GUESSES"),
                    (getArguments().getInt("NUMBER_OF_RIGHT_ANSWERS")*100)/(double) getArguments().getInt("TOTAL_NUMBER_OF_GUESSES")));

        } else if (Game.mode==GameMode.YESNO) {
            // Right answers come first and the total second, the reverse of the CLASSIC message.
            builder.setMessage(getResources().getString(R.string.results_yes_no,
                    getArguments().getInt("NUMBER_OF_RIGHT_ANSWERS"),
                    getArguments().getInt("TOTAL_NUMBER_OF_GUESSES")));
        }

        // The cast requires this dialog to be shown as a child of a QuizFragment.
        builder.setPositiveButton(R.string.play_again,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        Game.playButtonSound(SoundType.CLICK,getActivity());
                        ((QuizFragment) getParentFragment()).resetQuiz();
                    }
                }
        );
        builder.setNeutralButton(R.string.go_back_to_menu,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        Game.playButtonSound(SoundType.CLICK,getActivity());
                        // Closes the host activity rather than just the dialog.
                        getActivity().finish();
                    }
                }
        );

        Dialog dialog = builder.create();

        dialog.setCanceledOnTouchOutside(false);

        // Buttons exist only once the dialog is shown, so they are styled here. Their system click
        // is turned off because each listener already plays Game.playButtonSound.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                AlertDialog dialog = (AlertDialog) dialogInterface;
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setSoundEffectsEnabled(false);
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setSoundEffectsEnabled(false);
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.correct_answer));
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setTextColor(getResources().getColor(R.color.black));
            }
        });
        return dialog;
    }
}

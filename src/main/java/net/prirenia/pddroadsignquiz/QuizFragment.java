package net.prirenia.pddroadsignquiz;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.io.InputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Quiz screen for the two modes in Game.mode. In CLASSIC the player picks the sign's name from up
 * to nine buttons. In YESNO the player answers whether a single shown name matches the sign.
 */
public class QuizFragment extends Fragment implements IConst
{
	private int SIGNS_IN_QUIZ = 10;								// кол-во знаков для повторения
	/**
	 * resetQuiz sets this to the smaller of SIGNS_IN_QUIZ and the number of distinct candidate
	 * signs. The question counter and both end-of-round checks compare against it.
	 */
	private int SIGNS_IN_QUIZ_THIS_ROUND = SIGNS_IN_QUIZ; 		// кол-во знаков для повторения в данном раунде игры (меньше, если кол-во знаков в выбранных группах меньше)
	private int guessRows;
	private int correctAnswers;
	private int totalGuesses;
	private SecureRandom random;
	private Handler handler;
	private Animation shakeAnimation;
	private Set<String> groupsSet;

	private TextView questionNumberTextView;	// отображает номер вопроса
	private ImageView signImageView;			// отображает изображение знака
	private TextView guessSignTextView;			// подпись к линейкам с кнопками
	private LinearLayout[] guessLinearLayout;	// строки с вариантами ответов
	private TextView answerTextView;			// отображает правильный/неправильный ответ

	private List<String> allProperSignsList;
	private List<String> quizSignsList;
	private String correctAnswer;
	private SQLiteDatabase database;
	private ExternalDbOpenHelper dbOpenHelper;
	private SharedPreferences sharedPreferences;
	private InterstitialAd mInterstitialAd;

	public QuizFragment() {
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// загружает макет
		View view = inflater.inflate(R.layout.fragment_quiz, container, false);
		allProperSignsList = new ArrayList<String>();
		quizSignsList = new ArrayList<String>();
		random = new SecureRandom();		// генератор случайных чисел
		handler = new Handler();			// для загрузки следующего изображения с задержкой

		// загружает анимацию для неправильных ответов
		shakeAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.incorrect_shake);
		shakeAnimation.setRepeatCount(3);	// повторение анимации 3 раза

		// получение виджетов
		questionNumberTextView = view.findViewById(R.id.questionsNumberTextView);
		signImageView = view.findViewById(R.id.signImageView);
		guessSignTextView = view.findViewById(R.id.guessSignTextView);
		// Three rows are expected to hold three buttons each, because elsewhere the answer index
		// is computed as column + row * 3.
		guessLinearLayout = new LinearLayout[3];
		guessLinearLayout[0] = view.findViewById(R.id.row1LinearLayout);
		guessLinearLayout[1] = view.findViewById(R.id.row2LinearLayout);
		guessLinearLayout[2] = view.findViewById(R.id.row3LinearLayout);
		answerTextView = view.findViewById(R.id.answerTextView);

		// добавление обработчиков событий нажатий
		for (LinearLayout row : guessLinearLayout)
		{
			for (int column = 0; column < row.getChildCount(); column++)
			{
				Button guessButton = (Button) row.getChildAt(column);
				guessButton.setOnClickListener(guessButtonListener);
			}
		}

		// отображает номер текущего вопроса
		questionNumberTextView.setText(getResources().getString(R.string.first_question));

		// открывает базу данных знаков
		dbOpenHelper = new ExternalDbOpenHelper(getActivity(), "rus_road_sign_info9.db");
		// The database stays open for the fragment's lifetime, since every query in this class
		// uses it. onDestroy closes it through the helper.
		database = dbOpenHelper.openDataBase();

		return view; // возвращает представление фрагмента для отображения
	}

	public void onDestroy()
	{
		super.onDestroy();

		// Errors on close are ignored, so teardown always finishes.
		try
		{
			dbOpenHelper.close();
		}
		catch (Exception e)
		{
		}
	}

	/**
	 * This needs the row layouts from onCreateView. In CLASSIC, integer division of the stored
	 * choice count by 3 gives the number of visible rows. For example, "6" gives 2 rows and "9"
	 * gives 3, and only three rows exist.
	 */
	public void updateGuessRows(SharedPreferences sharedPreferences) {
		//сначала скрывает все строки вариантов ответов
		for (LinearLayout layout : guessLinearLayout)
			layout.setVisibility(View.GONE);
		if (Game.mode == GameMode.CLASSIC) {
			// определяет сколько строк вариантов ответов хранится в preferences
			String choices = sharedPreferences.
			getString("pref_numberOfChoices", getString(R.string.default_number_of_choices));
			guessRows = Integer.parseInt(choices) / 3;

			// добавляет соответствующее количество строк видимыми
			for (int row = 0; row < guessRows; row++)
				guessLinearLayout[row].setVisibility(View.VISIBLE);

		} else if (Game.mode == GameMode.YESNO) {
			// YESNO uses only the first row. Its first two buttons become Yes and No, and the
			// third is hidden.
			guessLinearLayout[0].setVisibility(View.VISIBLE);

			guessLinearLayout[1].setEnabled(false);
			guessLinearLayout[1].setVisibility(View.GONE);
			guessLinearLayout[2].setEnabled(false);
			guessLinearLayout[2].setVisibility(View.GONE);

			Button button = (Button) guessLinearLayout[0].getChildAt(2);
			button.setEnabled(false);
			button.setText("");
			button.setVisibility(View.GONE);

			Button button1 = (Button) guessLinearLayout[0].getChildAt(0);
			button1.setText(R.string.yes);
			Button button2 = (Button) guessLinearLayout[0].getChildAt(1);
			button2.setText(R.string.no);

			// The margin changes assume MarginLayoutParams. Any failure here is ignored, so the
			// mode switch still completes with the default styling.
			try {
				button1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				button2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button1.getLayoutParams();
				params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
				params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());

				params = (ViewGroup.MarginLayoutParams) button2.getLayoutParams();
				params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
				params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
			} catch (Exception e) {
			}
		}
	}

	// обновляет включенные группы знаков
	public void updateGroups(SharedPreferences sharedPreferences) {
		// Kept for resetQuiz, which writes a fallback group into these same preferences.
		this.sharedPreferences = sharedPreferences;
		// выполняет загрузку включенных групп из SharedPreferences
		groupsSet = sharedPreferences.getStringSet("pref_groups", null);
		// при первом вызове метода groupsSet может быть null
		if (groupsSet == null) {
			// On the first read, every group id from resources is enabled and saved, so later
			// reads find a set.
			groupsSet = new HashSet<String>(Arrays.asList(
					getResources().getStringArray(R.array.groups_id_list)));
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putStringSet("pref_groups", groupsSet);
			editor.commit();
		}
	}

	// билинг
	BillingProcessor bp;
	public void putBillingProcessor(BillingProcessor bp) {
		this.bp = bp;
	}

	// готовит новую игру
	public void resetQuiz()
	{
		allProperSignsList.clear();

		// An empty selection falls back to the single default group, which is saved and announced
		// with a toast. updateGroups must have run first so that sharedPreferences is set.
		if (groupsSet == null || groupsSet.size() == 0) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			groupsSet = new HashSet<String>();
			// группа по умолчанию
			groupsSet.add(getResources().getString(R.string.default_group_id));
			editor.putStringSet("pref_groups", groupsSet);
			editor.commit();
			Toast.makeText(getActivity(), R.string.default_group_message, Toast.LENGTH_LONG).show();
		}
		// список проверенных тестируемых знаков, чтобы не было такого, что в тесте встретится одинаковые
		// знаки из разных групп (например, 5.23 и 5.25)
		List<String> checkList = new ArrayList<String>();

		// получает id знаков, входящих в группы
		for (String group : groupsSet)
		{
			// e.g. "s_id, s_number FROM Sign WHERE g_id=1 ORDER BY RANDOM()"
			Cursor cursor = database.query("Sign", new String[] {"s_id, s_number"}, "g_id = ?", new String[] {group}, null, null, "RANDOM()");

			// добавляет корректные знаки из группы(ы) к списку знаков для игры
			cursor.moveToFirst();
			// The projection is the single string "s_id, s_number", so column 0 is s_id and column
			// 1 is s_number. Rows arrive in random order within each group.
			if (!cursor.isAfterLast()) {
				do {
					// Only one sign per number is kept. Numbers are compared by their first two
					// dot parts plus the cross-group pairs in alreadyContainsSign, so "5.19.2" is
					// dropped once "5.19.1" is taken. allProperSignsList holds ids and checkList
					// holds numbers, and they grow together.
					if (!alreadyContainsSign(checkList, cursor.getString(1))){
						allProperSignsList.add(cursor.getString(0));
						checkList.add(cursor.getString(1));
					}
				} while (cursor.moveToNext());
			}
			cursor.close(); // закрывает курсор
		}
		correctAnswers = 0; // сброс количества правильных ответов
		totalGuesses = 0; // сброс общего количества попыток
		quizSignsList.clear(); // очистка предыдущего списка знаков для теста


		// кол-во подходящих знаков для повторения
		int number = allProperSignsList.size();

		// Fewer candidates shorten the round. For example, 7 distinct signs give a 7-question
		// round.
		if (number < SIGNS_IN_QUIZ)
			SIGNS_IN_QUIZ_THIS_ROUND = number;		// кол-во вопросов = к-во подходящих знаков
		else
			SIGNS_IN_QUIZ_THIS_ROUND = SIGNS_IN_QUIZ;
		int signCounter = 1;

		// добавляет необходимое количество случайных знаков
		while (signCounter <= SIGNS_IN_QUIZ_THIS_ROUND)
		{
			// Rejection sampling: an id that was already picked is skipped, so the loop repeats
			// until SIGNS_IN_QUIZ_THIS_ROUND distinct ids are chosen.
			int randomIndex = random.nextInt(number); // случайный индекс знака

			// получает случайный id знака из allProperSignsList
			String sign = allProperSignsList.get(randomIndex);

			// если этот знак еще не был выбран, добавляет его в quizSignsList
			if (!quizSignsList.contains(sign))
			{
				quizSignsList.add(sign); // добавляет новый знак
				++signCounter;
			}
		}
		loadNextSign(); // запускает проверку первого знака
	}

	// после ответа, загружает следующее изображение знака
	private void loadNextSign()
	{
		// получает id следующего знака и удаляет его из списка
		correctAnswer = quizSignsList.remove(0);
		// The counter shows correctAnswers + 1 in CLASSIC, because a wrong guess keeps the same
		// sign. In YESNO it shows totalGuesses + 1, because each sign gets exactly one answer.
		answerTextView.setText(""); // скрывает предыдущий текст ответ

		// отображает текущий номер знака
		questionNumberTextView.setText(getResources().getString(R.string.question, (Game.mode == GameMode.CLASSIC ? (correctAnswers + 1) : (totalGuesses + 1)), SIGNS_IN_QUIZ_THIS_ROUND));

		// получает AssetManager
		AssetManager assets = getActivity().getAssets();

		// получает файл и загружает его в ImageView
		try
		{
			// The asset name is the sign id, so id "12" loads signs/12.png. A missing file is only
			// logged, and the previous image stays on screen.
			InputStream stream = assets.open("signs/" + correctAnswer + ".png");
			Drawable drawable = Drawable.createFromStream(stream, correctAnswer);
			stream.close();
			signImageView.setImageDrawable(drawable);
		}
		catch (IOException exception)
		{
			Log.e("PDDRoadSignQuiz", "ОШИБКА ЗАГРУЗКИ " + "c_id = " + correctAnswer, exception);
		}

		if (Game.mode == GameMode.CLASSIC) {
			// перемешивает названия всех доступных знаков
			Collections.shuffle(allProperSignsList);

			// помещает правильный ответ в конец списка
			int correct = allProperSignsList.indexOf(correctAnswer);
			// The correct id moves to the end, and the loop below fills only indices below size -
			// 1, so the correct id never appears as a decoy. With 20 candidates, indices 0..8 fill
			// nine buttons. With 4 candidates, only 3 buttons are filled. The first button is always
			// filled, so a single candidate still gets a button for the correct answer.
			allProperSignsList.add(allProperSignsList.remove(correct));

			List<Button> activeGuessButtons = new ArrayList<Button>();
			// добавляет в строки варианты ответов
			for (int row = 0; row < guessRows; row++) {
				for (int column = 0; column < guessLinearLayout[row].getChildCount(); column++) {
					// получает Button для использования
					Button newGuessButton = (Button) guessLinearLayout[row].getChildAt(column);
					// если ещё остались варианты ответов
					if (allProperSignsList.size() - 1 > column + row * 3 || column + row * 3 == 0) {
						newGuessButton.setEnabled(true);
						newGuessButton.setVisibility(View.VISIBLE);
						// Restores the shape that a previous correct answer replaced with a flat
						// colour.
						newGuessButton.setBackground(getResources().getDrawable(R.drawable.answer_button_shape));

						// получает id знака, соответствующий варианту ответа, и задает кнопке его название
						String filename = allProperSignsList.get(column + row * 3);
						newGuessButton.setText(getSignName(filename));
						// The hint carries the sign id. onClick compares the hint rather than the
						// shown text, which may be shortened.
						newGuessButton.setHint(allProperSignsList.get(column + row * 3));

						activeGuessButtons.add(newGuessButton);
					}
					else {
						newGuessButton.setEnabled(false);
						newGuessButton.setText("");
						newGuessButton.setVisibility(View.GONE);
					}
				}
			}

			// случайным образом заменяет один вариант ответа правильным ответом
			int buttonIndex = random.nextInt(activeGuessButtons.size());   // выбирает случайную кнопку
			// One decoy is overwritten, so the correct name appears exactly once among the active
			// buttons.
			Button randomActiveButton = activeGuessButtons.get(buttonIndex);
			randomActiveButton.setText(getSignName(correctAnswer));   // задает правильный ответ
			randomActiveButton.setHint(correctAnswer);   // задает правильный ответ

		} else if (Game.mode == GameMode.YESNO) {
			// в этом режиме только 2 кнопки
			guessLinearLayout[0].getChildAt(0).setEnabled(true);
			guessLinearLayout[0].getChildAt(0).setBackground(getResources().getDrawable(R.drawable.answer_button_shape));
			guessLinearLayout[0].getChildAt(1).setEnabled(true);
			guessLinearLayout[0].getChildAt(1).setBackground(getResources().getDrawable(R.drawable.answer_button_shape));

			guessSignTextView.setTextColor(Color.BLACK);
			guessSignTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

			// Half the time the true name is asked and Yes carries the id. Otherwise a wrong name
			// is asked and No carries it. The other button gets "-1" as its hint.
			if (random.nextInt(2) == 0) {
				guessSignTextView.setText(Html.fromHtml(getString(R.string.question_text, getSignName(correctAnswer))));
				((Button) guessLinearLayout[0].getChildAt(0)).setHint(correctAnswer);
				((Button) guessLinearLayout[0].getChildAt(1)).setHint("-1");
			} else {
				guessSignTextView.setText(Html.fromHtml(getString(R.string.question_text, getWrongSignNameForYesNoGameMode(correctAnswer))));
				((Button) guessLinearLayout[0].getChildAt(0)).setHint("-1");
				((Button) guessLinearLayout[0].getChildAt(1)).setHint(correctAnswer);
			}
		}
	}

	// вызывает loadNextSign после небольшой паузы
	private void loadNextSignWithDelay()
	{
		// The delay comes from Game. Any exception from the delayed load is discarded.
		handler.postDelayed(
				new Runnable()
				{
					@Override
					public void run()
					{
						try {
							loadNextSign();
						} catch (Exception e) {
						}
					}
				}, Game.getStopTimeBeforeLoadingNextQuestion(getActivity()));
	}

	// отключает кнопки ответов
	private void disableButtons()
	{
		// In CLASSIC only the visible rows are disabled. In YESNO only the two buttons in use are
		// disabled.
		if (Game.mode == GameMode.CLASSIC) {
			for (int row = 0; row < guessRows; row++) {
				LinearLayout guessRow = guessLinearLayout[row];
				for (int i = 0; i < guessRow.getChildCount(); i++) {
					guessRow.getChildAt(i).setEnabled(false);
				}
			}
		} else if (Game.mode == GameMode.YESNO) {
			guessLinearLayout[0].getChildAt(0).setEnabled(false);
			guessLinearLayout[0].getChildAt(1).setEnabled(false);
		}
	}

	// прослушиватель событий для кнопок ответов
	private View.OnClickListener guessButtonListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Button guessButton = ((Button) v);
			// Every click counts. In CLASSIC this is the number of attempts; in YESNO it equals
			// the number of signs answered.
			totalGuesses++; // увеличение числа попыток угадать

			if (guessButton.getHint().toString().equals(correctAnswer)) // если правильно
			{
				disableButtons(); // блокирует кнопки ответов

				Game.playButtonSound(SoundType.RIGHT, getActivity());

				++correctAnswers; // увеличение количества правильных ответов
				// отображает правильный ответ зеленым
				answerTextView.setText(R.string.correct_answer);
				answerTextView.setTextColor(getResources().getColor(R.color.correct_answer));

				if (Game.mode == GameMode.YESNO) {
					guessSignTextView.setTextColor(getResources().getColor(R.color.green_dark));
					guessSignTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					guessSignTextView.setText(Html.fromHtml(getString(R.string.question_text_right_answer, getSignName(correctAnswer))));
				}

				guessButton.setBackgroundColor(getResources().getColor(R.color.correct_answer));

				// CLASSIC ends when the last sign is guessed correctly, since wrong guesses keep
				// the same sign. YESNO ends after one answer per sign, whether right or wrong.
				if (correctAnswers == SIGNS_IN_QUIZ_THIS_ROUND || ((Game.mode == GameMode.YESNO) && (totalGuesses == SIGNS_IN_QUIZ_THIS_ROUND))) {
					showInterstitialAd();

					TestResultDialogFragment resultDialogFragment = null;
					if (Game.mode == GameMode.CLASSIC) {
						// The argument order differs by mode. CLASSIC passes attempts and then the
						// question count. YESNO passes the question count and then the correct
						// answers.
						resultDialogFragment = TestResultDialogFragment.newInstance(totalGuesses, SIGNS_IN_QUIZ_THIS_ROUND);
					} else if (Game.mode == GameMode.YESNO) {
						resultDialogFragment = TestResultDialogFragment.newInstance(SIGNS_IN_QUIZ_THIS_ROUND, correctAnswers);
					}
					resultDialogFragment.show(getChildFragmentManager(), "quiz results");
				}
				else	// если знаки для теста еще остались
				{
					// предоставление времени для пользователя осознать этот знак
					loadNextSignWithDelay(); // загрузка следующего знака после паузы
				}
			}
			else // если вариант не правильный
			{
				// отображает сообщение "Неправильно!"
				guessButton.setEnabled(false);
				// In CLASSIC only the wrong button is disabled and the sign stays, so the player
				// keeps guessing.
				Game.playButtonSound(SoundType.WRONG, getActivity());

				signImageView.startAnimation(shakeAnimation); // проигрывает анимацию
				answerTextView.setText(R.string.incorrect_answer);
				answerTextView.setTextColor(getResources().getColor(R.color.incorrect_answer));

				if (Game.mode == GameMode.YESNO) {
					disableButtons();

					guessSignTextView.setTextColor(getResources().getColor(R.color.red_dark));
					guessSignTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
					guessSignTextView.setText(Html.fromHtml(getString(R.string.question_text_right_answer, getSignName(correctAnswer))));

					guessButton.setBackgroundColor(getResources().getColor(R.color.incorrect_answer));

					if (totalGuesses == SIGNS_IN_QUIZ_THIS_ROUND) {
						showInterstitialAd();

						TestResultDialogFragment resultDialogFragment = TestResultDialogFragment.newInstance(SIGNS_IN_QUIZ_THIS_ROUND, correctAnswers);
						resultDialogFragment.show(getChildFragmentManager(), "quiz results");
					} else {
						// предоставление времени для пользователя осознать этот знак
						loadNextSignWithDelay(); // загрузка следующего знака после паузы

					}
				}
			}
		}
	};

	// загружает название знака
	private String getSignName(String imageFileName)
	{
		// Stays empty when no row matches. If several rows match, the last one wins.
		String name = "";
		Cursor signNameCursor = database.query("Sign", new String[] {"s_name"}, "s_id = ?", new String[] {imageFileName}, null, null, null);
		signNameCursor.moveToFirst();
		if (!signNameCursor.isAfterLast()) {
			do {
				name = signNameCursor.getString(0).trim();
			} while (signNameCursor.moveToNext());
		}
		signNameCursor.close(); // закрывает курсор

		// Names are cut to 70 characters plus ".." only in CLASSIC with more than one row.
		if ((Game.mode == GameMode.CLASSIC) && (guessRows != 1) && name != null) {
			if (name.length() > 70)
				name = name.substring(0, 70) + "..";
		}

		return name;
	}

	// если неправильный ответ в режиме игры "Правильно или нет"
	private String getWrongSignNameForYesNoGameMode(String imageFileName)
	{
		String signGroup;
		String signNumber; // номер знака для исключения похожих знаков

		// Column 0 is g_id and column 1 is s_number. The id must exist, because the first row is
		// read without a check.
		Cursor groupCursor = database.query("Sign", new String[] {"g_id, s_number"}, "s_id = ?", new String[] {imageFileName}, null, null, null);
		// загрузка первой строки, соответствующей выбранному изображению
		groupCursor.moveToFirst();
		signGroup = groupCursor.getString(0);
		signNumber = groupCursor.getString(1);
		groupCursor.close();

		String[] signNumberSplit = signNumber.trim().split("\\.");
		// The wrong name comes from the same group but excludes every number sharing the first two
		// parts. For "5.19.1", the pattern "5.19.%" skips all 5.19 variants. s_number needs at
		// least two dot parts, and at least one other sign must remain.
		Cursor wrongSignCursor = database.query("Sign", new String[] {"s_name"}, "s_id != ? AND g_id = ? AND s_number NOT LIKE ?", new String[] {imageFileName, signGroup, signNumberSplit[0] + "." + signNumberSplit[1] + ".%"}, null, null, "RANDOM()");
		wrongSignCursor.moveToFirst();
		String wrongSignName = wrongSignCursor.getString(0).trim();
		wrongSignCursor.close();

		return wrongSignName;
	}

	// проверяет, есть ли в списке указанный знак
	private boolean alreadyContainsSign(List<String> list, String number)
	{
		// Numbers match when their first two dot parts are equal, or when they form one of the
		// pairs below in either order. Both numbers need at least two parts.
		String[] n = number.trim().split("\\.");
		for(String s : list)
		{
			String[] s1 = s.trim().split("\\.");
			if ((n[0].equals(s1[0])) && (n[1].equals(s1[1])) ||
					(n[0].equals("5") && n[1].equals("23")) && (s1[0].equals("5") && s1[1].equals("25")) ||// 5.23-5.25
					(n[0].equals("5") && n[1].equals("25")) && (s1[0].equals("5") && s1[1].equals("23")) ||
					(n[0].equals("5") && n[1].equals("24")) && (s1[0].equals("5") && s1[1].equals("26")) ||// 5.24-5.26
					(n[0].equals("5") && n[1].equals("26")) && (s1[0].equals("5") && s1[1].equals("24")) ||
					(n[0].equals("1") && n[1].equals("17")) && (s1[0].equals("5") && s1[1].equals("20")) ||// 1.17-5.20
					(n[0].equals("5") && n[1].equals("20")) && (s1[0].equals("1") && s1[1].equals("17")) ||
					(n[0].equals("1") && n[1].equals("19")) && (s1[0].equals("8") && s1[1].equals("12")) ||// 1.19-8.12
					(n[0].equals("8") && n[1].equals("12")) && (s1[0].equals("1") && s1[1].equals("19")) ||
					(n[0].equals("1") && n[1].equals("22")) && (s1[0].equals("5") && s1[1].equals("19")) ||// 1.22-5.19
					(n[0].equals("5") && n[1].equals("19")) && (s1[0].equals("1") && s1[1].equals("22")))
				return true;
		}
		return false;
	}


	/**
	 * Создаёт {@link InterstitialAd}, загружает его и показывает
	 * после загрузки.
	 */
	private void showInterstitialAd() {
		// bp must be set through putBillingProcessor before a round ends. The ad is skipped for
		// owners of the ads-off product and otherwise shown as soon as it loads.
		if (!bp.isPurchased(getString(R.string.product_id_off_ads))) {
			// id рекламного блока зависит от режима игры
			int adId = R.string.mobile_ads_block1_id;
			// CLASSIC keeps block 1 and YESNO uses block 2.
			switch (Game.mode) {
				case CLASSIC:
					break;
				case YESNO:
					adId = R.string.mobile_ads_block2_id;
					break;
			}
			mInterstitialAd = new InterstitialAd(getActivity());
			mInterstitialAd.setAdUnitId(getString(adId));

			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					mInterstitialAd.show();
				}
			});

			AdRequest adRequest = new AdRequest.Builder().build();

			mInterstitialAd.loadAd(adRequest);
		}
	}


}

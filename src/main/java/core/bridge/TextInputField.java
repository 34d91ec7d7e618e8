/*
 * EditText overlay that edits text on behalf of the Cocos2d-x GL view. One static instance,
 * currentView, is set up by create, placed and shown by showWithData, and hidden by hide. Text
 * changes, editor actions and the back key all become EditBoxEventTask events posted to the GL
 * thread through checkModified. Each event carries id, text, caret, length and type: 0 changed, 1
 * confirmed, 2 cancelled. The ready flag mutes events while showWithData fills in the text, then
 * that method sends a single type-0 event.
 */
package core.bridge;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class TextInputField extends EditText implements TextWatcher,
		TextView.OnEditorActionListener {

	public TextInputField(Context context) {
		super(context, null);
	}

	public TextInputField(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TextInputField(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Shared by the static methods; create and hide dereference it, so it must be assigned before
	 * they run.
	 */
	public static TextInputField currentView;

	/**
	 * The field registers itself as its own TextWatcher and editor-action listener.
	 * IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a fullscreen extract editor. The
	 * resulting options are saved in imeDef as the base for every showing.
	 */
	public static void create(ViewGroup parent) {

		currentView.addTextChangedListener(currentView);

		currentView.setOnEditorActionListener(currentView);
		currentView.setCursorVisible(false);
		parent.addView(currentView);
		currentView.setSingleLine();
		currentView.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		imeDef = currentView.getImeOptions();

	}

	public static void hide() {
		try {
			// Hides the keyboard through the GL view's context and returns focus to that view; any
			// exception, such as currentView still being null, is ignored.
			InputMethodManager imm =
					(InputMethodManager) Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView
							.getContext().getSystemService(
									Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
			Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView.requestFocus();
		} catch (Exception e) {
		}

	}

	// from TextWatcher
	@Override
	public void afterTextChanged(Editable editable) {
	}

	/**
	 * Base IME options recorded by create; showWithData ORs the return-key action onto them.
	 */
	public static int imeDef = 0;

	// from TextWatcher
	@Override
	public void beforeTextChanged(CharSequence s,
			int start, int count, int after) {
	}

	// from TextWatcher
	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		// Reports only when characters were actually inserted or removed.
		if (count != 0 || before != 0) {
			checkModified(id, getText().toString(), getSelectionStart(),
					length(), 0);
		}
	}

	/**
	 * Identifies the current showing; EditBoxEventTask compares it to drop events from an earlier
	 * showing.
	 */
	int id;
	/**
	 * False while showWithData is setting up, so checkModified posts nothing during that time.
	 */
	boolean ready;

	// from OnEditorActionListener
	@Override
	public boolean onEditorAction(TextView view, int actionId,
			KeyEvent event) {
		int carret = getSelectionStart();
		int length = getText().length();
		// True when actionId is IME_NULL and the event is null or its action is not ACTION_DOWN.
		// That path reports only a caret move as type 0 and returns false, so default handling
		// continues. Every other action reports type 1 and is consumed.
		if ((actionId == EditorInfo.IME_NULL)
				&& ((actionId != EditorInfo.IME_NULL) || (event == null) || (event
						.getAction() != KeyEvent.ACTION_DOWN))) {
			// currentCarret holds the caret last applied by EditBoxEventTask, so a type-0 event is
			// sent only when the caret has moved since then.
			if (carret != currentCarret) {
				checkModified(id, getText().toString(), carret, length, 0);
			}
			return false;
		}

		checkModified(id, getText().toString(), carret, length, 1);
		return true;
	}

	/**
	 * Posts to the GL thread only when ready. The task carries this field and the id as they were
	 * at call time.
	 */
	void checkModified(int id, String text, int carret, int length, int type) {
		if (ready) {
			MainActivity.instance
					.runOnGLThread(new EditBoxEventTask(this, id, text, carret,
							length, type));
		}
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Back reports the current text as cancelled (type 2) and gives focus to the GL view. The
		// event still goes to super, so default handling such as closing the keyboard continues.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView.requestFocus();
			checkModified(id, getText().toString(), getSelectionStart(),
					length(), 2);
		}

		return super.onKeyPreIme(keyCode, event);
	}

	/**
	 * Last caret and length, written by showWithData and then by each EditBoxEventTask run on the
	 * GL thread.
	 */
	int currentCarret;

	int currentLength;

	public void showWithData(int Id, String text, float FontSize,
			int InputFlag, int InputMode, int MaxLenght, int Return, float centerX,
			float centerY, float width, float height) {
		// Cleared first so the setText and append below do not post intermediate events.
		this.ready = false;
		this.id = Id;
		// The caret starts at the end of the text: "abc" gives length 3 and caret 3.
		this.currentLength = text.length();
		this.currentCarret = this.currentLength;

		// The font size is taken as raw pixels.
		setTextSize(TypedValue.COMPLEX_UNIT_PX, FontSize);

		RelativeLayout.LayoutParams layoutParams =
				new RelativeLayout.LayoutParams((int) width, (int) height);

		// Converts the centre to a top-left margin: centerX 200 with width 100 gives leftMargin
		// 150.
		layoutParams.leftMargin = (int) (centerX - width / 2.0f);
		layoutParams.topMargin = (int) (centerY - height / 2.0f);

		currentView.setLayoutParams(layoutParams);

		// Return values 0 to 5 choose none, done, send, search, go or next; any other value gives
		// none. The action is ORed onto imeDef, so the no-extract flag is kept.
		int option = imeDef;
		switch (Return) {
		case 0:
			option = option | EditorInfo.IME_ACTION_NONE;
			break;
		case 1:
			option = option | EditorInfo.IME_ACTION_DONE;
			break;
		case 2:
			option = option | EditorInfo.IME_ACTION_SEND;
			break;
		case 3:
			option = option | EditorInfo.IME_ACTION_SEARCH;
			break;
		case 4:
			option = option | EditorInfo.IME_ACTION_GO;
			break;
		case 5:
			option = option | EditorInfo.IME_ACTION_NEXT;
			break;
		default:
			option = option | EditorInfo.IME_ACTION_NONE;
			break;
		}

		setImeOptions(option);

		// InputFlag 0 to 6 chooses capitalized text, email, signed number, phone, URI, signed
		// decimal or plain text; other values leave the type at 0.
		int inputType = 0;
		switch (InputFlag) {
		case 0:
			inputType = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;
		case 1:
			inputType = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS;
			break;
		case 2:
			inputType = InputType.TYPE_CLASS_NUMBER
					| InputType.TYPE_NUMBER_FLAG_SIGNED;
			break;
		case 3:
			inputType = InputType.TYPE_CLASS_PHONE;
			break;
		case 4:
			inputType = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_URI;
			break;
		case 5:
			inputType =
					InputType.TYPE_CLASS_NUMBER
							| InputType.TYPE_NUMBER_FLAG_SIGNED
							| InputType.TYPE_NUMBER_FLAG_DECIMAL;
			break;
		case 6:
			inputType = InputType.TYPE_CLASS_TEXT;
			break;
		}

		setInputType(inputType);

		// InputMode adds a variation or flag to the type chosen above: 0 password, 1 no
		// suggestions, 2 to 4 capitalization. For example, InputFlag 6 with InputMode 0 gives a
		// plain text password field.
		int variation = 0;
		switch (InputMode) {
		case 0:
			variation = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD;
			break;
		case 1:
			variation = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS;
			break;
		case 2:
			variation = InputType.TYPE_TEXT_FLAG_CAP_WORDS;
			break;
		case 3:
			variation = InputType.TYPE_TEXT_FLAG_CAP_SENTENCES;
			break;
		case 4:
			variation = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS;
			break;
		}
		inputType = inputType | variation;
		setInputType(inputType);
		// A positive MaxLenght replaces the filters with one length filter; otherwise the filters
		// from an earlier call stay in place.
		if (MaxLenght > 0) {
			InputFilter[] fArray = new InputFilter[1];
			fArray[0] = new InputFilter.LengthFilter(MaxLenght);
			setFilters(fArray);
		}

		InputMethodManager imm =
				(InputMethodManager) Cocos2dxGLSurfaceView.mCocos2dxGLSurfaceView
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);

		// If the field cannot take focus, the keyboard is hidden instead of shown.
		if (requestFocus()) {
			imm.showSoftInput(this, 0);
		} else {
			hide();
		}

		// Clearing and then appending leaves the caret after the text; ready is still false, so
		// these edits post nothing.
		setText("");
		append(text);
		
		this.ready = true;
		
		
		// A single type-0 event reports the initial text, with the caret at its end.
		checkModified(id, getText().toString(), currentCarret, currentLength, 0);
	}

	/**
	 * Returns the shared currentView; no new field is created.
	 */
	public static TextInputField newInstance() {
		return currentView;
	}

}

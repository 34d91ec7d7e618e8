/*
 * Carries one text-field event to the GL thread. When run, it drops the event if the field's id
 * has changed since it was queued. Otherwise it records the caret and length on the field and
 * forwards the text, the text before the caret, the caret and the type to
 * NativeHelper.onEditBoxEvent.
 */
package core.bridge;

import core.global.util.NativeHelper;

final class EditBoxEventTask implements Runnable{
		
		final TextInputField editBox;
		final int id;
		final String text;
		final int type; // 0 changed, 1 return ok, 2 return cancelled
		final int cursor;
		final int length;

		EditBoxEventTask(TextInputField editBox, int id, String text,
				int cursor, int length, int type) {
			this.editBox = editBox;
			this.id = id;
			this.text = text;
			this.cursor = cursor;
			this.length = length;
			this.type = type;
		}

		@Override
		public final void run() {

			// showWithData gives the field a new id for each showing, so events still queued from
			// an earlier showing are ignored here.
			if (this.editBox.id == id) {
				String textBeforeCursor = text;
				try {
					// A negative or zero cursor gives "". A cursor past the end makes substring
					// throw. The catch then sets caret and length to the text length and leaves
					// textBeforeCursor as the full text: text "abc" with cursor 5 gives caret 3
					// and "abc".
					textBeforeCursor = cursor > 0 ? text.substring(0, cursor) : "";
					this.editBox.currentCarret = cursor; 
					this.editBox.currentLength = this.length; 
				} catch (Exception e) {
					this.editBox.currentCarret = this.text.length(); 
					this.editBox.currentLength = this.editBox.currentCarret; 
				}
				NativeHelper.onEditBoxEvent(id,text,textBeforeCursor,cursor,type);
			}
		}
	}

/*
 * Lists saved draws from the history table, newest first, and narrows them by description as the
 * user types in the filter box. displayListView is the single refresh path: creation, every
 * keystroke in the filter, and each completed edit or delete rerun its query. Tapping a row reads
 * that draw's card count and cards and reopens it in Draw. A long-press menu lets the user rename
 * or delete a row through a dialog. Each database action opens its own MyDatabaseHelper and closes
 * it when done. The draw buttons start SelectCards and close this screen.
 */
package hr.renrivel.danijelamilos.tarothr;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

	public class History extends Activity {
		/**
		 * Kept so the anonymous listeners and dialogs can reach this activity as a Context.
		 */
		final Context context = this;
		/**
		 * Adapter currently bound to the list. It stays null until a load that binds rows, and
		 * each such load replaces it, so its cursor is the one the next refresh closes.
		 */
		private SimpleCursorAdapter dataAdapter;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);		
			setContentView(R.layout.activity_history);
			
			ListView lvHistory = (ListView) findViewById(R.id.lvHistory);
			lvHistory.setTextFilterEnabled(true);
			
			// Add a footer to the ListView 
			    View footerView = new View(context);
			    lvHistory.addFooterView(footerView, null, true);
			// A long-press on any row opens the menu built in onCreateContextMenu.
			registerForContextMenu(lvHistory);
			
			lvHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					MyDatabaseHelper myDbHelper = new MyDatabaseHelper(context);
					myDbHelper.openDataBase();
					
					// SimpleCursorAdapter reports each row's _id column as the item id, so this
					// selects the tapped draw. The id is a long, so the concatenated text is only
					// digits.
					String query = "select draw_type, card1, card2, card3 from history where _id=" + id;
					Cursor cursor = myDbHelper.getQueryCursor(query);
					// An id that matches no draw, such as the footer's -1, opens nothing.
					if (cursor.moveToFirst()) {
						Intent myIntent = new Intent (History.this.getBaseContext(), Draw.class);
						// draw_type holds how many cards the draw used and is passed on as
						// cards_count. All three stored card values go along with it, even for a
						// one-card draw.
						myIntent.putExtra("cards_count", cursor.getInt(0));
						myIntent.putExtra("card1", cursor.getInt(1));
						myIntent.putExtra("card2", cursor.getInt(2));
						myIntent.putExtra("card3", cursor.getInt(3));
						startActivity(myIntent);
						// Finishing takes the list off the back stack, so Back from Draw does not
						// return here.
						History.this.finish();
					}
					// The cursor and the database are closed whether or not a row was found.
					cursor.close();
					myDbHelper.close();
				}
				
			});
			
			displayListView();
	
			// Provides button action for SelectCards with 3 cards
			Button btnThreeCards = (Button) findViewById(R.id.btnThreeCards);
			btnThreeCards.setVisibility(View.VISIBLE);
			btnThreeCards.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent (v.getContext(), SelectCards.class);
					// 3 asks SelectCards for a three-card draw; the one-card button below passes
					// 1.
					myIntent.putExtra("cards_count", 3);
					startActivity(myIntent);
					History.this.finish();
	 			}
			});
		
			// Provides button action for SelectCards with 1 card
			Button btnOneCard = (Button) findViewById(R.id.btnYesNo);
			btnOneCard.setVisibility(View.VISIBLE);
			btnOneCard.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent myIntent = new Intent (v.getContext(), SelectCards.class);
					myIntent.putExtra("cards_count", 1);
					startActivity(myIntent);
					History.this.finish();
	 			}
			});
		
		    // Provides listener for help button in header	
			Button btnHistoryHelp = (Button) findViewById(R.id.btnHistoryHelp);
			btnHistoryHelp.setVisibility(View.VISIBLE);
			btnHistoryHelp.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Help opens without finishing, so Back returns to the list.
					Intent myIntent = new Intent (view.getContext(), HistoryHelp.class);
					startActivity(myIntent);
				}
			});
			
			EditText etFilter = (EditText) findViewById(R.id.etFilter);
			etFilter.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void afterTextChanged(Editable s) {
				}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                	// Each change reruns the whole query with the current text; typing "lo" and
                	// then "ve" runs it once per keystroke.
                	History.this.displayListView();
                }
			});
		}
		
		@Override
		public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
			super.onCreateContextMenu(menu, v, menuInfo);
            // Both entries carry the same item id, the list's view id, so onContextItemSelected
            // tells them apart by their titles.
            menu.add(0, v.getId(), 0, getString(R.string.popup_menu_edit));
            menu.add(0, v.getId(), 0, getString(R.string.popup_menu_delete));
		}
		
		@Override
		public boolean onContextItemSelected(MenuItem item) {
			AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
            // _id of the long-pressed row. It is final so the dialog listeners can still use it
            // after this method returns.
            final long iRecId = info.id;		
		    // Description text shown in the pressed row, used to prefill the edit box.
		    final TextView tvDescToEdit = (TextView) info.targetView.findViewById(R.id.tvDesc);  
		
            ////EDIT DIALOG
		    if (item.getTitle().equals(getString(R.string.popup_menu_edit))) {
				final Dialog dialog = new Dialog(context);
			 
				dialog.setContentView(R.layout.history_save_prompt);
				dialog.setTitle(R.string.dialogSaveTitle);
			 
				// set the custom dialog components - text, button and EditTextbox
				final EditText userInput = (EditText) dialog.findViewById(R.id.etSaveDesc);
				userInput.setText(tvDescToEdit.getText().toString());
				
				Button dialogButtonOK = (Button) dialog.findViewById(R.id.btnOK);
				dialogButtonOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyDatabaseHelper myDbHelper = new MyDatabaseHelper(context);
						myDbHelper.openDataBase();
						// updateDraw is true only when a row with this _id was changed.
						boolean boolUpdated = myDbHelper.updateDraw(iRecId, userInput.getText().toString());
						
						if (boolUpdated) {
			    			Toast.makeText(History.this.getBaseContext(), getString(R.string.update_success), Toast.LENGTH_SHORT).show();
			    		} else {
			    			Toast.makeText(History.this.getBaseContext(), getString(R.string.update_problem), Toast.LENGTH_SHORT).show();
			    		}
						myDbHelper.close();
						
						// Reloads with the current filter so the new description shows.
						History.this.displayListView();
						
						// Hide soft keyboard 
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
						dialog.dismiss();
					}
				});
			 
				Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btnCancel);
				dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Hide soft keyboard 
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				        imm.hideSoftInputFromWindow(userInput.getWindowToken(), 0);
						dialog.dismiss();
					}
				});
			 
				dialog.show();
				// Set after show so the keyboard opens together with the dialog.
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		    ////DELETE DIALOG
		    } else if (item.getTitle().equals(getString(R.string.popup_menu_delete))) {
				final Dialog dialog = new Dialog(context);
			 
				dialog.setContentView(R.layout.history_delete_prompt);
				dialog.setTitle(R.string.dialogDeleteTitle);
			 
				Button dialogButtonOK = (Button) dialog.findViewById(R.id.btnYes);
				dialogButtonOK.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						MyDatabaseHelper myDbHelper = new MyDatabaseHelper(context);
						myDbHelper.openDataBase();
						// deleteDraw is true only if a row was removed; in both cases the list is
						// reloaded below.
						boolean boolDeleted = myDbHelper.deleteDraw(iRecId);
						
						if (boolDeleted) {
			    			Toast.makeText(History.this.getBaseContext(), getString(R.string.delete_success), Toast.LENGTH_SHORT).show();
			    		} else {
			    			Toast.makeText(History.this.getBaseContext(), getString(R.string.delete_problem), Toast.LENGTH_SHORT).show();
			    		}
						myDbHelper.close();

						History.this.displayListView();
						dialog.dismiss();
					}
				});

				Button dialogButtonCancel = (Button) dialog.findViewById(R.id.btnNo);
				dialogButtonCancel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
			 
				dialog.show();
		    } else {
		        // Any other title is not handled here, and returning false passes it on to other
		        // handlers.
		        return false;
		    }
			return true;
		}
		
		// Populates the History list 
		
		private void displayListView() {
			
			EditText etFilter = (EditText) findViewById(R.id.etFilter);
			MyDatabaseHelper myDbHelper = new MyDatabaseHelper(context);
			myDbHelper.openDataBase();
			// Newest rows come first. The filter is wrapped in % wildcards for LIKE: "love" binds
			// "%love%", and an empty filter binds "%%", which matches every row whose desc is not
			// null.
			String query = "select _id, datetime, desc, card1, card2, card3 from history where desc like ? order by datetime desc";
			Cursor cursor = myDbHelper.getQueryCursor(query, new String[] {"%" + etFilter.getText().toString() + "%"});
			startManagingCursor(cursor);			
			// The new query takes over from the list's previous cursor, which nothing else closes.
			if (dataAdapter != null) dataAdapter.getCursor().close();
			// Check if there is any record in the history at all or filter returns nothing...
			RelativeLayout rlNoRecordsMsg = (RelativeLayout) findViewById(R.id.rlNoRecordsMsg);
			ListView lvHistory = (ListView) findViewById(R.id.lvHistory);			
			View vLine = findViewById(R.id.vLineFocusable); 
								
			// The no-records message appears only when the query returns nothing and no filter is
			// typed. If a typed filter matches nothing, the list and the filter box stay visible
			// so the text can be changed.
			if(cursor.getCount() == 0 && etFilter.getText().toString().equals("")){
				lvHistory.setVisibility(View.GONE);	
				etFilter.setVisibility(View.GONE);		
				rlNoRecordsMsg.setVisibility(View.VISIBLE);
				vLine.setVisibility(View.GONE);
				// No adapter takes this cursor, so it is closed here.
				cursor.close();
			} else {
				// We have records in DB - populate History list
				lvHistory.setVisibility(View.VISIBLE);
				etFilter.setVisibility(View.VISIBLE);		
				vLine.setVisibility(View.VISIBLE);
				rlNoRecordsMsg.setVisibility(View.GONE);
	
				// Columns bind to views by position: datetime goes to tvDateTime and desc to
				// tvDesc. The query also selects _id because SimpleCursorAdapter requires that
				// column.
				String[] columns = new String[] {"datetime", "desc"};
						
				// the XML defined views which the data will be bound to
				int[] to = new int[] {R.id.tvDateTime, R.id.tvDesc};
				
				// create the adapter using the cursor pointing to the desired data 
				//as well as the layout information
			    dataAdapter = new SimpleCursorAdapter(this, R.layout.history_list_item, cursor, columns, to);
			    
				// Assign adapter to ListView
				lvHistory.setAdapter(dataAdapter);	
			} //else
			myDbHelper.close();
			stopManagingCursor(cursor);
		}		

		/**
		 * Asks for a 32-bit RGBA surface for this window once it is attached.
		 */
		public void onAttachedToWindow() {
		       super.onAttachedToWindow();
		       Window window = getWindow();
		       window.setFormat(PixelFormat.RGBA_8888);
		}

	}

/*
 * Shows a non-cancellable dialog with an on-screen numeric keypad for entering a value, starting
 * from a given text. Digit and point keys append their label, CLR empties the field and the back
 * key removes the last character. The validate and close buttons both pass the current text to the
 * ReadyListener, with true or false respectively, then dismiss. The title comes from the
 * constructor, or from a string resource when it is empty.
 */
package com.lorrivik.CalorieBMR;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class DialogSaisie extends Dialog {

	private Button BtValide;
	private Button BtClose;
	private EditText EditValeur;
	private String sValeur;
	private String Titre;
	private Activity ActivityGlobal;

	/**
	 * Must be non-null before either action button is pressed, since both call it without
	 * checking.
	 */
	private DialogSaisie.ReadyListener readyListener = null;
	public interface ReadyListener {
		void ready(Boolean valide, String valeur);
	}

	/**
	 * Titre must be non-null because onCreate calls length() on it; MyActivity is used only to
	 * fetch the default title.
	 */
	public DialogSaisie(Context context,String Valeur, String Titre, DialogSaisie.ReadyListener readyListener,Activity MyActivity){
		super(context);
		this.sValeur = Valeur;
		this.Titre = Titre;
		this.readyListener = readyListener;
		this.ActivityGlobal = MyActivity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features cannot be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialogsaisie);
		// The back key and outside touches do not dismiss, so the listener is notified on every
		// exit from the dialog.
		setCancelable(false);
		BtClose =  (Button) findViewById(R.id.buttonCloseSaisie);
		BtValide =  (Button) findViewById(R.id.buttonValiderSaisie);
		EditValeur =  (EditText) findViewById(R.id.ValeurSaisie);
		BtClose.setOnClickListener(new mClickClose());
		BtValide.setOnClickListener(new mClickValide());

		TextView DialogSaisieTitre = (TextView) findViewById(R.id.DialogSaisieTitre);
		if(this.Titre.length() == 0){
			DialogSaisieTitre.setText(ActivityGlobal.getString(R.string.DialogSaisieText));
		}else{
			DialogSaisieTitre.setText(this.Titre);
		}
		
		Button buttonToucheCLR = (Button)findViewById(R.id.buttonToucheCLR);
		buttonToucheCLR.setOnClickListener(new mClickButtonClr());
		
		Button btTouche1 = (Button)findViewById(R.id.buttonTouche1);
		btTouche1.setOnClickListener(new mClickButton());
		Button btTouche2 = (Button)findViewById(R.id.buttonTouche2);
		btTouche2.setOnClickListener(new mClickButton());
		Button btTouche3 = (Button)findViewById(R.id.buttonTouche3);
		btTouche3.setOnClickListener(new mClickButton());
		
		Button btTouche4 = (Button)findViewById(R.id.buttonTouche4);
		btTouche4.setOnClickListener(new mClickButton());
		Button btTouche5 = (Button)findViewById(R.id.buttonTouche5);
		btTouche5.setOnClickListener(new mClickButton());
		Button btTouche6 = (Button)findViewById(R.id.buttonTouche6);
		btTouche6.setOnClickListener(new mClickButton());
		
		Button btTouche7 = (Button)findViewById(R.id.buttonTouche7);
		btTouche7.setOnClickListener(new mClickButton());
		Button btTouche8 = (Button)findViewById(R.id.buttonTouche8);
		btTouche8.setOnClickListener(new mClickButton());
		Button btTouche9 = (Button)findViewById(R.id.buttonTouche9);
		btTouche9.setOnClickListener(new mClickButton());

		
		Button btTouche0 = (Button)findViewById(R.id.buttonTouche0);
		btTouche0.setOnClickListener(new mClickButton());
		// The point key shares the digit handler and appends its label; the text is not checked
		// here, so the listener receives it exactly as typed.
		Button btTouchePoint = (Button)findViewById(R.id.buttonTouchePoint);
		btTouchePoint.setOnClickListener(new mClickButton());
		Button btToucheBack = (Button)findViewById(R.id.buttonToucheBack);
		btToucheBack.setOnClickListener(new mClickButtonBack());
		
		

		EditValeur.setText(sValeur);
	}
	
	private class mClickButtonBack implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			// drop the last character
			String valeur = EditValeur.getText().toString();
			String valeurSortie ="";
			// Copies every character except the last; e.g. "72.5" becomes "72.", and on empty text
			// the loop does not run, so it stays empty.
			for(int i=0;i < valeur.length()-1;i++){
				valeurSortie += String.format("%c", valeur.charAt(i));
			}
			EditValeur.setText(valeurSortie);
		}	
	}
	
	private class mClickButtonClr implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			EditValeur.setText("");
		}	
	}
	
	private class mClickButton implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			Button t = (Button)v;
			// Appends the pressed key's label, e.g. "7" followed by "2" gives "72".
			EditValeur.setText(EditValeur.getText() + t.getText().toString());
		}	
	}


	private class mClickClose implements View.OnClickListener{
		@Override
		public void onClick(View v) {

			// Passes false but still hands over the current text.
			readyListener.ready(false, EditValeur.getText().toString());
			dismiss();
		}
	}	

	private class mClickValide implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			readyListener.ready(true, EditValeur.getText().toString());
			dismiss();
		}
	}	

}

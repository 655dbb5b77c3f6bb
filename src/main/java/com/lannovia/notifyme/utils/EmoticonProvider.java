/*
 * Supplies the text emoticons as IdLabel objects, each pairing a drawable resource id with the
 * character sequence it stands for. Every call to getEmoticons builds the list afresh in a fixed
 * order, so a given position refers to the same pair on each call. The context passed to the
 * constructor is not kept.
 */
package com.lannovia.notifyme.utils;

import android.content.Context;

import com.lannovia.notifyme.R;
import com.lannovia.notifyme.model.IdLabel;

import java.util.ArrayList;
import java.util.List;

public class EmoticonProvider {

	/**
	 * Each call to getEmoticons fills a new list with the 24 entries.
	 */
	private List emoticons = new ArrayList();

	public EmoticonProvider(Context context) {
	}

	/**
	 * The list is a raw List, so the unchecked warnings from add are suppressed; callers get
	 * IdLabel elements and must cast them.
	 */
	@SuppressWarnings("unchecked")
	public List getEmoticons() {
		// Assigning a new list instead of clearing the old one leaves any list returned by an
		// earlier call unchanged.
		emoticons = new ArrayList();
		// A fresh IdLabel is created before each entry because the list stores references;
		// refilling one object would leave every element showing the last pair.
		IdLabel temp = new IdLabel();
		temp.setId(R.drawable.smile);
		temp.setLabel(":-)");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.laugh);
		temp.setLabel(":-D");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.wink);
		temp.setLabel(";-)");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.sad);
		temp.setLabel(":-(");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.cheek);
		temp.setLabel(";-P");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.eeee);
		temp.setLabel(":-/");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.open);
		temp.setLabel(":-O");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.happy);
		temp.setLabel(":-$");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.angry);
		temp.setLabel(":-X");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.body);
		temp.setLabel(":-|");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.shu);
		// Several labels contain non-ASCII characters, so the source must be compiled with a
		// matching encoding or these labels will be corrupted.
		temp.setLabel("囧");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.noexpression);
		temp.setLabel("T_T");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.omg);
		temp.setLabel("╰_╯");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.sleep);
		temp.setLabel("-_-zZ");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.cat);
		temp.setLabel("^(oo)^");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.eve);
		temp.setLabel("*^_^*");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.wow);
		temp.setLabel("o_o");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.yunyun);
		temp.setLabel("@_@");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.rayno);
		temp.setLabel("-_-!");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.bml);
		temp.setLabel(":-*");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.jd);
		temp.setLabel("(╯_╰)");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.ert);
		temp.setLabel("→_→");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.faint);
		temp.setLabel("-_-|||");
		emoticons.add(temp);
		temp = new IdLabel();
		temp.setId(R.drawable.cool);
		temp.setLabel("B-)");
		emoticons.add(temp);
		return emoticons;
	}

}

/*
 * Runnable that holds an owner, a context, an action, extras and a type, and on run hands the
 * action and extras to one of the owner's access$ methods, picked by the type and by two flags.
 */
package cn.jiguang.c.d;

import android.content.Context;
import android.os.Bundle;

final class j implements Runnable {
	private static final String[] MESSAGES;
	final i owner;
	private String action;
	private Bundle extras;
	private Context context;
	private int type;

	public j(i owner, Context context, String action, Bundle extras, int type) {
		this.owner = owner;
		this.action = action;
		this.extras = extras;
		this.context = context;
		this.type = type;
	}

	@Override
	public final void run() {
		// Type 1 always goes straight to access$4000. Other types first test b.c(), then the
		// owner's g_2 field. When neither is set, run only passes both MESSAGES entries and g_2's
		// value to d.i, then returns.
		if (type == 1) {
			i.access$4000(this.owner, this.action, this.extras);
		} else {
			if (cn.jiguang.c.b.b.c()) {
				i.access$8600(this.owner, this.context, this.action, this.extras);
			} else {
				if (this.owner.g_2) {
					i.access$4000(this.owner, this.action, this.extras);
					f.a().a(context);
				} else {
					cn.jiguang.d.d.i(MESSAGES[0], new StringBuilder(MESSAGES[1]).append(this.owner.g_2).toString());
					return;
				}
			}
		}
	}

	static {
		// The static initializer fills MESSAGES through decode once, before any run call can read
		// it.
		String[] messages = new String[2];
		messages[0] = decode("");
		messages[1] = decode("");
		MESSAGES = messages;
	}

	// XOR-decodes a string with the repeating five-value key
	private static String decode(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 47;
					break;
				case 1:
					key = 100;
					break;
				case 2:
					key = 114;
					break;
				case 3:
					key = 18;
					break;
				default:
					key = 84;
					break;
			}
			chars[index] = (char) (key ^ chars[index]);
		}
		return new String(chars).intern();
	}
}

/*
 * Abstract Handler base adding only an inner checked exception, which needs an enclosing Handler_
 * instance to create.
 */
package com.milavan.wireless.divine.util;

import android.os.Handler;

public abstract class Handler_ extends Handler {

	public class MessageTagIsNull extends Exception {
		private static final long serialVersionUID = 6736648049601151640L;

		public MessageTagIsNull(String erro) {
			super(erro);
		}
	}

}

package net.zalnemex.bulb.androidstandard.validation;

import android.view.View;

/**
 * filename：VerifyAble.java 
 * description：为校验可视部件添加校验行为
 */
public interface VerifyAble {

	/**
	 * @param view 需要校验的部件，为View的实例
	 * @return INVALID 校验不合法；IGNORE 无需对此部件进行校验；EFFECTIVE 校验合法；
	 * @throws WidgetTypeException 校验是对于不合理的部件类型而抛出的异常
	 */
	Result verify(View view) throws WidgetTypeException;

	/**
	 * 校验结果<br>
	 */
	enum Result {
		/**
		 * IGNORE lets callers skip a widget rather than count it as valid or invalid.
		 */
		INVALID, IGNORE, EFFECTIVE;
	}
}

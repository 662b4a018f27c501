/*
 * Runs on MessageService's handler and starts a fresh MessagePollTask on each run.
 */
package cn.mirelia.panda.service;

final class MessagePollRunnable implements Runnable {
	final MessageService service;
	MessagePollRunnable(MessageService service) {
		this.service = service;
	}

	@Override
	public final void run() {
			new MessagePollTask(this).execute();// 开启一个子线程去获取登陆的与消息的数量
		}
	}

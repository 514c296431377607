// Stands in for the app's server: one rule of the assistant's rule table. It reads the user's text
// and, when it knows what to answer, queues the reply with Backend.reply and returns true.
package backend;

public interface Rule {
	boolean answer(Backend backend, User user, String text) throws Exception;
}

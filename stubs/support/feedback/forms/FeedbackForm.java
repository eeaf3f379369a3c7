// Stand-in for the support's FeedbackForm: a choice that a confirm action carries
package support.feedback.forms;

public interface FeedbackForm {
}

/*
 * Three paper-use states: paper disabled, not a paper user, other.
 */
package dalvorix;

public enum PaperUsage {
	PAPER_DISABLED,
	NOT_PAPER_USER,
	OTHER;
}

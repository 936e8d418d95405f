/*
 * Callback receiving a CardItem together with its int position.
 */
package dalvorix;

public interface IndexedCallback {
	
	void onPosition(CardItem card, int position);
}

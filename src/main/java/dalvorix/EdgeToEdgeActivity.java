package dalvorix;

import androidx.appcompat.app.AppCompatActivity;

/**
 * A screen that draws behind the system bars when edgeToEdgeEnabled is set.
 */
public abstract class EdgeToEdgeActivity extends AppCompatActivity implements EdgeToEdgeHost {
    public boolean edgeToEdgeEnabled = false;
}

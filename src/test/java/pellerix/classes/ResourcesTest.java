/*
 * Walks every nested class of R by reflection and checks that each static int id resolves in the
 * packaged resources to the same type and entry name. It then checks the total number of ids.
 */
package pellerix.classes;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Every id that R.java holds names the resource of that type and name in the packaged resources. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void everyIdOfRJavaResolvesToItsResource() throws Exception {
		Resources resources = RuntimeEnvironment.getApplication().getResources();
		int count = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getDeclaredFields()) {
				int id = field.getInt(null);
				// The nested class's simple name, such as drawable, must equal the resource type
				// name.
				assertEquals(field.getName(), type.getSimpleName() + "/" + field.getName(),
						resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));
				count++;
			}
		}
		// The total is a sum of per-type counts, so adding or removing a resource needs the
		// matching term changed.
		assertEquals(147 + 24 + 2 + 2 + 7 + 26 + 62, count);
	}
}

/*
 * Robolectric tests for ShaderProgram: one expects a nonzero program id from two trivial shader
 * sources, the other swaps in a GLES20 shadow and expects construction to throw with the shader
 * log in its message.
 */
package prirotra.com.stainless;

import static org.junit.Assert.*;

import android.opengl.GLES20;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.*;

@RunWith(RobolectricTestRunner.class)
public class ShaderProgramTest {
    /**
     * Overrides only glGetShaderInfoLog, so the log text is always fixed.
     */
    @Implements(GLES20.class)
    public static class FailingGLES20 {
        @Implementation
        protected static String glGetShaderInfoLog(int shader) {
            return "syntax error";
        }
    }

    @Test
    public void linksProgramFromTwoShaders() {
        assertNotEquals(0, new ShaderProgram("void main(){}", "void main(){}").getId());
    }

    @Test
    @Config(shadows = FailingGLES20.class)
    public void failedCompileThrowsWithLog() {
        RuntimeException e = assertThrows(RuntimeException.class, () -> new ShaderProgram("bad", "bad"));
        // The expected text is the prefix joined to the shadow's log string.
        assertEquals("Failed to compile shader: syntax error", e.getMessage());
    }
}

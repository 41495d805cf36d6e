/*
 * Compiles vertex and fragment shader source with OpenGL ES 2.0, links both into one program
 * object and keeps its handle for callers. Each GL call needs a current GL context on the calling
 * thread. A compile failure throws from checkCompile before the program is created, and a link
 * failure throws with the program's info log.
 */
package prirotra.com.stainless;

import android.opengl.GLES20;

public class ShaderProgram {
    private int id;

    public ShaderProgram(String vertexShaderSource, String fragmentShaderSource) {
        int vertexShaderId = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER);
        GLES20.glShaderSource(vertexShaderId, vertexShaderSource);
        GLES20.glCompileShader(vertexShaderId);
        checkCompile(vertexShaderId);

        int fragmentShaderId = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER);
        GLES20.glShaderSource(fragmentShaderId, fragmentShaderSource);
        GLES20.glCompileShader(fragmentShaderId);
        checkCompile(fragmentShaderId);

        id = GLES20.glCreateProgram();

        GLES20.glAttachShader(id, vertexShaderId);
        GLES20.glAttachShader(id, fragmentShaderId);

        GLES20.glLinkProgram(id);
        // Deleting attached shaders only flags them; the linked program keeps working without
        // them.
        GLES20.glDeleteShader(vertexShaderId);
        GLES20.glDeleteShader(fragmentShaderId);

        int[] status = new int[1];
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0);
        if(status[0] == GLES20.GL_FALSE) {
            throw new RuntimeException("Failed to link program: " + GLES20.glGetProgramInfoLog(id));
        }
    }

    /**
     * Deletes the failed shader before throwing so its handle is released.
     */
    private void checkCompile(int shaderId) {
        int[] status = new int[1];
        GLES20.glGetShaderiv(shaderId, GLES20.GL_COMPILE_STATUS, status, 0);

        if(status[0] == GLES20.GL_FALSE) {
            // Read the log before deleting, as a deleted shader no longer has one
            String log = GLES20.glGetShaderInfoLog(shaderId);
            GLES20.glDeleteShader(shaderId);
            throw new RuntimeException("Failed to compile shader: " + log);
        }
    }

    /**
     * Handle to pass to GLES20.glUseProgram.
     */
    public int getId() {
        return id;
    }
}

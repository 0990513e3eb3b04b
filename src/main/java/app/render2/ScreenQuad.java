/*
 * Builds a four-corner quad covering clip space from -1 to 1, with texture coordinates from 0 to
 * 1, and draws it with whatever shader the caller passes.
 */
package app.render2;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;

public class ScreenQuad
{
	/**
	 * Static, so every instance writes the same values into one shared array. Each of the four
	 * corners takes four floats.
	 */
	private static float vertices[] = new float[4 * 4];
	private Mesh mesh;

	public ScreenQuad()
	{
		mesh = createMesh();
	}

	private Mesh createMesh()
	{
		// Each corner holds x, y followed by u, v.
		vertices[0] = -1;
		vertices[1] = -1;
		vertices[4] = 1;
		vertices[5] = -1;
		vertices[8] = 1;
		vertices[9] = 1;
		vertices[12] = -1;
		vertices[13] = 1;

		vertices[0 + 2] = 0;
		vertices[0 + 3] = 0;
		vertices[4 + 2] = 1;
		vertices[4 + 3] = 0;
		vertices[8 + 2] = 1;
		vertices[8 + 3] = 1;
		vertices[12 + 2] = 0;
		vertices[12 + 3] = 1;

		// In libGDX, usage 1 is Position and 16 is TextureCoordinates. The mesh is static and has
		// four vertices and no indices.
		Mesh mesh = new Mesh(Mesh.VertexDataType.VertexArray, true,
				4, 0,
				new VertexAttribute(1, 2, "a_position"),
				new VertexAttribute(16, 2, "a_texCoord0"));
		mesh.setVertices(vertices);
		return mesh;
	}

	public void render(ShaderProgram shader)
	{
		// Primitive type 6 is GL_TRIANGLE_FAN, so the four corners in order form two triangles
		// covering the screen.
		mesh.render(shader, 6, 0, 4);
	}
}

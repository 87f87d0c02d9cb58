#version 150

uniform vec4 ColorModulator;

in vec4 vertexColor;
in vec3 worldPos;
in vec3 normal;

out vec4 fragColor;

void main() {
    fragColor = vertexColor * ColorModulator;
}

#version 150

uniform vec4 ColorModulator;

in vec4 vertexColor;
in vec2 texCoord0;

out vec4 fragColor;

void main() {
    // u runs -1..1 across the band: bright core, soft edges.
    float g = exp(-4.0 * texCoord0.x * texCoord0.x);
    vec3 col = mix(vertexColor.rgb, vec3(1.0), g * g * g);
    fragColor = vec4(col, vertexColor.a * g) * ColorModulator;
}

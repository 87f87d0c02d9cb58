#version 150

uniform vec4 ColorModulator;
uniform vec3 DomainCenter;
uniform vec3 CameraPos;
uniform float GameTime, TintR, TintG, TintB, Variant, Density, Freq, ColorMode, TimeScale, Pattern;
uniform float SoftEdge, TexFloor, HueStrength, PeakTarget, MidTint, HemiClip;

in vec4 vertexColor;
in vec3 worldPos;
in vec3 normal;

out vec4 fragColor;

void main() {
    vec3 d = normalize(worldPos - DomainCenter);
    if (HemiClip > 0.5 && d.y < 0.0) discard;
    float rim = 1.0 - abs(dot(normalize(normal), normalize(worldPos - CameraPos)));
    float wave = sin(Freq * (Pattern * d.x + Density * d.y + d.z) + GameTime * TimeScale * 100.0 + Variant);
    float band = max(TexFloor, 0.5 + 0.5 * wave);
    vec3 hue = 0.5 + 0.5 * cos(6.2832 * (d.y + 0.25 * ColorMode + vec3(0.0, 0.33, 0.67)));
    vec3 col = mix(vec3(TintR, TintG, TintB), hue, 0.3 * HueStrength) * mix(MidTint, PeakTarget, rim);
    float a = mix(0.15, 0.6, pow(rim, SoftEdge)) * band;
    fragColor = vec4(col, a) * vertexColor * ColorModulator;
}
